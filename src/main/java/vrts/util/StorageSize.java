package vrts.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A class that deals with File Storage sizes.
 * Implicitly uses bytes to store the number
 * <p>
 *
 * Internally, it calculates everything on the basis bytes. Getting and
 * returning bytes can use different units.
 * ie. 1K = 1024 bytes (not 1000)
 *
 * To summarize:
 * <pre>
 * Byte [b]             bytes == 1
 * Kilo [k]             bytes == 2^10
 * Megs [m],[mb]        bytes == 2^20
 * Gigs [g] ,[gb]       bytes == 2^30
 * Tera,Tb              bytes == 2^40
 * Peta,Pb              bytes == 2^50
 * Exa,Eb               bytes == 2^60
 * Zetta,Zb             bytes == 2^70
 * Yotta,Yb             bytes == 2^80
 * </pre>
 *
 * Converting from strings to sizes always expects english values,
 * i.e. the decimal point is a dot and not a comma.
 * <p>
 *
 * When no unit is asked for, the size is expressed in the largest
 * unit that fits, anything under a kilobyte in bytes.
 *
 * @see VPair
 */ 

public class StorageSize
{
    // The units how disksize is named
    public static final String  BYTE_UNIT = "B";
    public static final String  KILO_UNIT = "KB";
    public static final String  MEGA_UNIT = "MB";
    public static final String  GIGA_UNIT = "GB";
    public static final String  TERA_UNIT = "TB";
    public static final String  PETA_UNIT = "PB";
    public static final String  EXA_UNIT = "EB";
    public static final String  ZETTA_UNIT = "ZB";
    public static final String  YOTTA_UNIT = "YB";
    /**
     * "AB" maps to a byte count of zero, which bytesTo takes as the request to pick the unit
     * automatically.
     */
    public static final String  AUTO_UNIT = "AB";
    public static final String DEFAULT_DISK_SIZE_UNIT = MEGA_UNIT;

    public static final String PROP_VALUE_BWT_NONE = "none";
    
    /**
     *
     *
     * The number of bytes for the various units
     *
     */
    public static BigInteger BYTE = BigInteger.valueOf ( 1 );
    public static BigInteger KILO = BigInteger.valueOf ( 1024 );
    public static BigInteger MEGA = KILO.multiply ( KILO );
    public static BigInteger GIGA = MEGA.multiply ( KILO );
    public static BigInteger TERA = GIGA.multiply ( KILO );
    public static BigInteger PETA = TERA.multiply ( KILO );
    public static BigInteger EXA = PETA.multiply ( KILO );
    public static BigInteger ZETTA = EXA.multiply ( KILO );
    public static BigInteger YOTTA = ZETTA.multiply ( KILO );
    /**
     * Zero is not a real unit size; it only marks automatic unit selection.
     */
    public static BigInteger AUTO = BigInteger.ZERO;

    /**
     * Used only as the initial capacity of the lookup tables below: nine units plus AUTO.
     */
    public static int UNITS = 10; // 10 current units

    // Shift bits this far to get the various units
    public static Integer BYTE_SHIFT = 0;
    /**
     * Each unit is 2^10 times the one before, so dividing by it is a right shift by a multiple of
     * 10 bits.
     */
    public static Integer KILO_SHIFT = 10;
    public static Integer MEGA_SHIFT = KILO_SHIFT + KILO_SHIFT;
    public static Integer GIGA_SHIFT = MEGA_SHIFT + KILO_SHIFT;
    public static Integer TERA_SHIFT = GIGA_SHIFT + KILO_SHIFT;
    public static Integer PETA_SHIFT = TERA_SHIFT + KILO_SHIFT;
    public static Integer EXA_SHIFT = PETA_SHIFT + KILO_SHIFT;
    public static Integer ZETTA_SHIFT = EXA_SHIFT + KILO_SHIFT;
    public static Integer YOTTA_SHIFT = ZETTA_SHIFT + KILO_SHIFT;
    
    // Very useful if/else shortcutters
    public static Hashtable<String, BigInteger> unitToBytes;

    static
    {
        unitToBytes = new Hashtable<String, BigInteger> ( UNITS );
        unitToBytes.put ( BYTE_UNIT, BYTE );
        unitToBytes.put ( KILO_UNIT, KILO );
        unitToBytes.put ( MEGA_UNIT, MEGA );
        unitToBytes.put ( GIGA_UNIT, GIGA );
        unitToBytes.put ( TERA_UNIT, TERA );
        unitToBytes.put ( PETA_UNIT, PETA );
        unitToBytes.put ( EXA_UNIT, EXA );
        unitToBytes.put ( ZETTA_UNIT, ZETTA );
        unitToBytes.put ( YOTTA_UNIT, YOTTA );
        unitToBytes.put ( AUTO_UNIT, AUTO );
    }

    // Very useful if/else shortcutters
    public static Hashtable<String, String> bytesToUnit;

    static
    {
        bytesToUnit = new Hashtable<String, String> ( UNITS );
        // Keyed by the decimal string of the byte count, e.g. "1048576" maps to "MB", so a
        // BigInteger is looked up through its toString().
        bytesToUnit.put ( BYTE.toString(), BYTE_UNIT );
        bytesToUnit.put ( KILO.toString(), KILO_UNIT );
        bytesToUnit.put ( MEGA.toString(), MEGA_UNIT );
        bytesToUnit.put ( GIGA.toString(), GIGA_UNIT );
        bytesToUnit.put ( TERA.toString(), TERA_UNIT );
        bytesToUnit.put ( PETA.toString(), PETA_UNIT );
        bytesToUnit.put ( EXA.toString(), EXA_UNIT );
        bytesToUnit.put ( ZETTA.toString(), ZETTA_UNIT );
        bytesToUnit.put ( YOTTA.toString(), YOTTA_UNIT );
        bytesToUnit.put ( AUTO.toString(), AUTO_UNIT );
    }


    
    // Very useful if/else shortcutters
    public static Hashtable<String, VPair> unitToShiftFactor;
    
    static
    {
        unitToShiftFactor = new Hashtable<String, VPair> ( UNITS );
        // Keyed like bytesToUnit. Each pair holds the shift for the unit and the shift one unit
        // below; divide reads only the first. AUTO has no entry.
        unitToShiftFactor.put ( BYTE.toString(), new VPair( BYTE_SHIFT, BYTE_SHIFT) );
        unitToShiftFactor.put ( KILO.toString(), new VPair( KILO_SHIFT, BYTE_SHIFT) );
        unitToShiftFactor.put ( MEGA.toString(), new VPair( MEGA_SHIFT, KILO_SHIFT) );
        unitToShiftFactor.put ( GIGA.toString(), new VPair( GIGA_SHIFT, MEGA_SHIFT) );
        unitToShiftFactor.put ( TERA.toString(), new VPair( TERA_SHIFT, GIGA_SHIFT) );
        unitToShiftFactor.put ( PETA.toString(), new VPair( PETA_SHIFT, TERA_SHIFT) );
        unitToShiftFactor.put ( EXA.toString(), new VPair( EXA_SHIFT, PETA_SHIFT) );
        unitToShiftFactor.put ( ZETTA.toString(), new VPair( ZETTA_SHIFT, EXA_SHIFT) );
        unitToShiftFactor.put ( YOTTA.toString(), new VPair( YOTTA_SHIFT, ZETTA_SHIFT) );
    }

    
   //
   // PUBLIC CLASS METHODS
   //

   
   /** 
    * Converts a number of bytes, given as a string, to the given unit.
    * If the string is not a number, the input is returned unchanged.
    *
    * @param valueInBytes The number of bytes
    * @param targetUnit The byte unit to change it to, e.g. "MB"
    * @param locale The Locale to use for formatting numbers
    * @return Pair object with the value and the unit
    */ 
   public static VPair bytesTo( String valueInBytes, String targetUnit, Locale locale )
   {
       // A null count gives "[null]" as the number, keeping the unit if one was given.
       if ( valueInBytes == null )
       {
           if ( targetUnit != null )
           {
               return new VPair( "[null]", targetUnit.toString() );
           }
           else
           {
               return new VPair( "[null]", "[null]" );
           }
       }

       try
       {
           return bytesTo( new BigInteger( valueInBytes ), targetUnit, locale );
       }
       catch (Exception e)
       {
           // new BigInteger rejects decimals, so "1.5" or "" comes back unchanged together with
           // the unit.
           return new VPair(valueInBytes, targetUnit);
       }      
   }

   /**
    * Converts a number of bytes to the given unit name.
    * If the unit is unknown, the input is returned unchanged.
    * 
    * @param valueInBytes The number of bytes
    * @param targetUnit The byte unit to change it to, e.g. "MB"
    * @param locale The Locale to use for formatting numbers
    * @return VPair
    */ 
   public static VPair bytesTo( BigInteger valueInBytes, String targetUnit, Locale locale )
   {
       if ( valueInBytes != null && targetUnit != null )
       {
           try
           {
               // Unit names match exactly and case-sensitively, e.g. "MB" but not "mb"; "AB" leads
               // to automatic selection.
               BigInteger bytes = unitToBytes.get( targetUnit );
               
               if ( bytes != null )
               {
                   return bytesTo( valueInBytes, bytes, locale );               
               }
           }
           catch (Exception e)
           {
           }
           // For an unknown unit the key of the pair is the BigInteger itself, not a formatted
           // string.
           return new VPair( valueInBytes, targetUnit );
       }
              
       if ( valueInBytes != null )
       {
           return new VPair( valueInBytes.toString(), "[null]" );           
       }
       else
       {
           if ( targetUnit != null )
           {
               return new VPair( "[null]", targetUnit.toString() );
           }
           else
           {
               return new VPair( "[null]", "[null]" );
           }
       }
   }
   
      /**
      * Given number of bytes, convert to desired size.
      * The unit is given by its number of bytes, e.g. 2^20 for megabytes;
      * AUTO picks the unit automatically.
      * <p>
      *
      * @return Pair The Pair object,
      *your value and unit type; if the unit size is unknown,
      *the plain number of bytes and the unit size
      * @param valueInBytes Amount of storage Size
      * @param targetBytesPerUnit The number of bytes of the unit to convert to
      * @param locale The Locale to use for formatting numbers
   */

   public static VPair bytesTo
   (
       BigInteger valueInBytes,
       BigInteger targetBytesPerUnit,
       Locale locale
   )
   {
       // Without this check zero would be found in bytesToUnit as "AB", and divide would turn it
       // into gigabytes.
       if ( targetBytesPerUnit.equals( AUTO ) )
       {
           return bytesTo( valueInBytes, locale );
       }
      // Verify it is a targetBytesPerUnit
      try
      {
         // A unit size not in the table comes back as the raw byte count and that size, e.g.
         // ("5000", "1000").
         String unit = bytesToUnit.get( targetBytesPerUnit.toString() );

         if ( unit != null )
         {
            // Example: 3221225472 bytes in GB gives "3.00".
            String value = divide( valueInBytes, targetBytesPerUnit, minimumFractionDigits, maxFracNum, locale);
            return new VPair(value, unit);
         }
      }
      catch ( Exception e )
      {
      }
        
      return new VPair
      (
         valueInBytes.toString(), 
         targetBytesPerUnit.toString()
      );
   }

   
   public static VPair bytesTo( long valueInBytes, BigInteger targetBytesPerUnit,
                           Locale locale )
   {
       return bytesTo( BigInteger.valueOf( valueInBytes ), targetBytesPerUnit, 
                       locale );
   }

      /**
      * It will automatically pick a size for you
      * <p>
      *
      *<pre>
      * It follows the algorithm...
      * If there is a YOTTA
      * return in yottas
      * Else if there is a ZETTA
      * return in zetta
      * Else if there is a EXA
      * return in exa
      * Else if there is a PETA
      * return in peta
      * Else if there is a TERA
      * return in tera
      * Else if there is a GIGA
      * return in giga
      * else if there is a MEGA
      * return in mega
      * else if there is a KILO
      * return in kb
      * else return bytes...
      * </pre>
      * @return Pair The Pair object, your value and unit type;
      * empty strings if the value is not a number
      * @param valueInBytes Amount of Storage Size
      * @param locale uses a formatter to distinguish between
      * 12.345 vs 12,345
   */
   public static VPair bytesTo( String valueInBytes, Locale locale )
   {
       try
       {
           return bytesTo( new BigInteger( valueInBytes ), locale );
       }
       catch (Exception e)
       {
           // Here empty strings, not the input, mark an unparseable number.
           return new VPair("", "");
       }      
      
   }
 
  /**
   * Overloaded
   * @param locale 
   * @param valueInBytes 
   * @return VPair
   */
   public static VPair bytesTo( long valueInBytes, Locale locale )
   {
       return bytesTo( BigInteger.valueOf(valueInBytes), locale );
   }
   
  
   public static VPair bytesTo( BigInteger valueInBytes,
                           Locale locale )
   {
      String value = "";
      String unit = MEGA_UNIT;
                                                               
      // A unit is chosen once the value reaches one of it, so the shown number stays below 1024
      // except in yottabytes. Example: 1536 gives ("1.50", "KB").
      if ( valueInBytes.compareTo ( YOTTA ) >= 0 )
      {
         value = divide( valueInBytes, YOTTA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "YB";
      }
      else if ( valueInBytes.compareTo ( ZETTA ) >= 0 )
      {
         value = divide( valueInBytes, ZETTA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "ZB";
      }
      else if ( valueInBytes.compareTo ( EXA ) >= 0 )
      {  
         value = divide( valueInBytes, EXA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "EB";
      }
      else if ( valueInBytes.compareTo ( PETA ) >= 0 )
      {  
         value = divide( valueInBytes, PETA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "PB";
      }  
      else if ( valueInBytes.compareTo ( TERA ) >= 0 )
      {
         value = divide( valueInBytes, TERA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "TB";
      }
      else if ( valueInBytes.compareTo ( GIGA ) >= 0 )
      {
         value = divide( valueInBytes, GIGA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "GB";
      }
      else if ( valueInBytes.compareTo ( MEGA ) >= 0 )
      {
         value = divide( valueInBytes, MEGA, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "MB";
      }
      else if ( valueInBytes.compareTo ( KILO ) >= 0 )
      {
         value = divide( valueInBytes, KILO, 
                         minimumFractionDigits, maxFracNum, locale);
         unit = "KB";
      }
      else // BYTES
      {
         // Below 1024 the count is a plain integer with no locale formatting, e.g. ("1023", "B").
         value = valueInBytes.toString();
         unit = "B";
      }
      return new VPair(value, unit);
   }

   /**
    * Divides a number of bytes by a unit size by shifting bits,
    * keeping the fraction at a resolution of 1/1024, and formats the result.
    */
   public static String divide( BigInteger a, BigInteger b, int minimumFractionDigits, int maximumFractionDigits, Locale locale )
   {
       // A null or zero unit size falls back to gigabytes.
       if ( b == null || b.equals(AUTO) )
       {
           b = GIGA;
       }

       if ( b.equals( BYTE ) )
       {
           // For bytes the unit letter is appended with no formatting, e.g. "512B".
           return a.toString() + BYTE_UNIT;
       }

       String unit = b.toString();
       
       VPair shiftFactor = unitToShiftFactor.get( unit );
       
       int shiftBy = 0;
       
       // This would be upper bounded to 1023
       float decimal = 0;
       
       if ( shiftFactor != null )
       {
           shiftBy = ((Integer)shiftFactor.getKey()).intValue();
       }

       BigInteger wholeNum = a.shiftRight( shiftBy );

       if ( shiftBy >= KILO_SHIFT.intValue() )
       {
           // XOR with the whole part shifted back leaves only the remainder bits. Shifting those
           // right by shiftBy - 10 keeps their top 10 bits, so the fraction is truncated to a
           // multiple of 1/1024. Example: 1572864 bytes in MB gives wholeNum 1 and remainder
           // 524288; shifted by 10 that is 512, and 512/1024 = 0.5, so 1.5.
           decimal = a.xor( wholeNum.shiftLeft( shiftBy ) ).shiftRight( shiftBy - KILO_SHIFT.intValue() ).intValue();
           decimal /= 1024.0f;
       }
       // new BigDecimal(float) takes the float's exact binary value; k/1024 is exact in a float.
       BigDecimal resultDec = new BigDecimal( wholeNum ).add( new BigDecimal( decimal ) );
       return formatNum( resultDec, minimumFractionDigits, maximumFractionDigits, locale);

   }

   public static String formatNum(BigDecimal a, int minimumFractionDigits, int maximumFractionDigits, Locale locale )
   {
       String s = null;
       // A null locale formats as English, with a dot as decimal separator.
       if ( locale == null )
       {
           locale = Locale.ENGLISH;
       }

       NumberFormat theForm;
       // NumberFormat rounds half-even to the maximum digits and uses the locale's separators,
       // e.g. 1.5 in a German locale shows as "1,50".
       theForm = NumberFormat.getInstance( locale );
       theForm.setMaximumFractionDigits( maximumFractionDigits );
       theForm.setMinimumFractionDigits( minimumFractionDigits );

       s = theForm.format( a );
       
       return s;
   }
    
   public static BigInteger toBytes( VPair pair )
   {
       if ( pair == null )
       {
           return BigInteger.ZERO;
       }
       // Key and value must both be Strings, the number and the unit name, or the cast fails.
       return toBytes( (String)pair.getKey(), (String)pair.getValue() );
   }

   /**
    * Convert number of units to bytes. 
    * @param nummerOfUnit 
    * @param unit 
    * @return BigInteger, zero if the number cannot be parsed
    */ 
   public static BigInteger toBytes( String nummerOfUnit, String unit )
   {
       BigInteger value = BigInteger.ZERO;
       try
       {
           // Anything new BigDecimal rejects, including null, "" and "1,5", yields zero.
           value = toBytes( new BigDecimal( nummerOfUnit ), unit );
       }
       catch (Exception e)
       {
           value = BigInteger.ZERO;
       }
       return value;
   }

   /**
    * Convert number of units to bytes. 
    * @param nummerOfUnit 
    * @param unit 
    * @return BigInteger
    */ 
   public static BigInteger toBytes( double nummerOfUnit, String unit )
   {
       // new BigDecimal(double) keeps the double's exact binary value; NaN and infinities throw
       // NumberFormatException.
       return toBytes( new BigDecimal( nummerOfUnit ), unit );
   }

   /**
    * Convert number of units to bytes. 
    * @param numberOfUnits 
    * @param unit 
    * @return BigInteger
    */ 
   public static BigInteger toBytes( BigDecimal numberOfUnits, String unit )
   {
       if ( unit == null )
       {
           //if no unit is set, align to bytes
           return numberOfUnits.toBigInteger();
       }
       
       unit = unit.trim();
       
       // Only the first letter of the trimmed unit counts, in either case, so "m", "MB" and "Mega"
       // all mean megabytes. An empty unit means bytes.
       if ( unit.equals( "" ) || unit.startsWith( "b" ) || unit.startsWith( "B" ) )
       {
           return numberOfUnits.toBigInteger();
       }
       if ( unit.startsWith( "k" ) || unit.startsWith( "K" ) )
       {
           // toBigInteger drops any fraction toward zero, e.g. 0.3 KB is 307.2 and becomes 307
           // bytes.
           return numberOfUnits.multiply( new BigDecimal( KILO ) ).toBigInteger();                                
       }
       if ( unit.startsWith( "m" ) || unit.startsWith( "M" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( MEGA ) ).toBigInteger();
       }
       if ( unit.startsWith( "g" ) || unit.startsWith( "G" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( GIGA ) ).toBigInteger();
       }
       if ( unit.startsWith( "t" ) || unit.startsWith( "T" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( TERA ) ).toBigInteger();
       }
       if ( unit.startsWith( "p" ) || unit.startsWith( "P" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( PETA ) ).toBigInteger();                                
       }
       if ( unit.startsWith( "e" ) || unit.startsWith( "E" ) )
       {
           return numberOfUnits.multiply(  new BigDecimal( EXA ) ).toBigInteger();                                
       }
       if ( unit.startsWith( "z" ) || unit.startsWith( "Z" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( ZETTA ) ).toBigInteger();
       }
       if ( unit.startsWith( "y" ) || unit.startsWith( "Y" ) )
       {
           return numberOfUnits.multiply( new BigDecimal( YOTTA ) ).toBigInteger();
       }

       // An unrecognised first letter is taken as bytes.
       return numberOfUnits.toBigInteger();
   }
   
   //
   // MEMBER VARIABLES
   //
   
   /**
    *
    * The size in bytes
    *
    */
   protected BigInteger bytes = BigInteger.ZERO;
   
   /**
    *
    * The locale
    *
    */
   protected Locale locale;
   
   //
   // CONSTRUCTORS
   //

   /**
    *
    * @param bytes should always be in bytes
    * @param   locale The Locale to use for formatting numbers
    */
   public StorageSize( BigInteger bytes, Locale locale )
   {
      // bytes is not checked here; a null fails only once the size is formatted.
      this.bytes = bytes;
      this.locale = locale;
   }

   /**
    *
    * @param bytes should always be in bytes
    * @param   locale The Locale to use for formatting numbers
    */
   public StorageSize( long bytes, Locale locale )
   {
       this( BigInteger.valueOf( bytes ), locale );
   }

  /**
    * 
    * @param numberOfUnits The number of units
    * @param unitSize The number of bytes per unit
    * @param locale The Locale to use for formatting numbers
    */
   public StorageSize( BigDecimal numberOfUnits, BigInteger unitSize, Locale locale )
   {
       // The product is truncated to whole bytes.
       this( numberOfUnits.multiply( new BigDecimal( unitSize ) ).toBigInteger(), locale );
   }
   
   /**
    *
    * @param   numberOfUnits The number of units
    * @param   unit The number of bytes per unit
    * @param   locale The Locale to use for formatting numbers
    */
   public StorageSize( double numberOfUnits, long unit, Locale locale )
   {
       // unit is the byte count per unit here, e.g. 1048576 for megabytes, not a name.
       this( new BigDecimal( numberOfUnits ), BigInteger.valueOf( unit ), locale );
   }

   /**
    *
    * @param   numberOfUnits The number of units. ie. 1.234
    * @param   unit The unit name of the numberOfUnits. ie. "MB"
    * @param   locale The Locale to use for formatting numbers
    */
   public StorageSize( double numberOfUnits, String unit, Locale locale )
   {
       // The unit name is read by its first letter only, as in toBytes.
       this( toBytes( numberOfUnits, unit ), locale );
   }

  
    public String toString()
    {
        // Picks the unit automatically, formatting with the locale given at construction.
        VPair size = bytesTo( bytes, locale );
        if ( size != null )
        {
            return size.getKey().toString() + " " + size.getValue().toString();
        }
        return "";
    }

    public String toString( Locale locale )
    {
        VPair size = bytesTo( bytes, locale );
        if ( size != null )
        {
            return size.getKey().toString() + " " + size.getValue().toString();
        }
        return "";
    }
    
    /**
     * 
     * @param targetUnit The unit name to express the size in
     */
    public String toString( String targetUnit, Locale locale )
    {
        // targetUnit must match a table name exactly, e.g. "GB"; otherwise the raw byte count
        // comes back with the name.
        VPair size = bytesTo( bytes, targetUnit, locale );
        if ( size != null )
        {
            return size.getKey().toString() + " " + size.getValue().toString();
        }
        return "[null]";       
    }

    /**
     * 
     * @param targetUnit The number of bytes of the unit to express the size in
     */
    public String toString( BigInteger targetUnit, Locale locale )
    {
        // An unknown byte count per unit returns the raw bytes followed by that count.
        VPair size = bytesTo( bytes, targetUnit, locale );
        if ( size != null )
        {
            return size.getKey().toString() + " " + size.getValue().toString();
        }
        return "[null]";       
    }
    
   
   // MISC STUFF
   
   protected static int maxFracNum = 2;
   /**
    * With both set to 2, every divided value shows exactly two fraction digits.
    */
   protected static int minimumFractionDigits = 2;
   
}

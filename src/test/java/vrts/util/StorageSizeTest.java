/*
 * Checks StorageSize conversions: bytes to the largest fitting unit with US number formatting, a
 * unit count back to bytes, and unparseable text.
 */
package vrts.util;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Locale;

import org.junit.Test;

public class StorageSizeTest {

    @Test
    public void convertsBytesToTheLargestFittingUnitAndBack() {
        // 3 × 1024³ / 2 = 1610612736 bytes, which is 1.5 GB, shown with two decimals.
        VPair auto = StorageSize.bytesTo(3L * 1024 * 1024 * 1024 / 2, Locale.US);
        assertEquals("1.50", auto.getKey());
        assertEquals("GB", auto.getValue());
        // 512 bytes needs no larger unit, so it has no decimals.
        assertEquals("512", StorageSize.bytesTo(512L, Locale.US).getKey());
        assertEquals(BigInteger.valueOf(2048), StorageSize.toBytes("2", StorageSize.KILO_UNIT));
        // Text that is not a number comes back unchanged as the key.
        VPair notANumber = StorageSize.bytesTo("many", StorageSize.MEGA_UNIT, Locale.US);
        assertEquals("many", notANumber.getKey());
    }
}

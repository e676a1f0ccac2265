/*
 * Renders an HTML page holding a hidden-field form that the browser submits by POST after a timed
 * delay, carrying every entry of a Hashtable kept in the session. GET and POST both reach
 * processRequest. It finds the table by an id, then resolves the form's action, target, title and
 * delay from table entries, request parameters or request attributes. It then writes each table
 * entry as a hidden input. isLocalAction limits an action taken from a request parameter, and
 * escapeHtml encodes the action, target, title, keys and values written into the markup.
 */
package vrts.tomcat.admin;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Sometimes, URLs would be too long to fit in a GET,
 * so the data has to be sent with a POST instead.
 * 
 * This servlet will issue a POST to the specified URL.
 * It expects a bunch of NameValuePairs in
 * an attribute of type
 * {@link Hashtable Hashtable} which is
 * stored in the session. It contains ALL of the Parameters.
 * The action, target, title and delay may also be taken from
 * that table, through the "actionid", "targetid", "titleid"
 * and "delayid" parameters.
 *
 * <pre>
 * anything.jsp  -> this.jsp?id=foo                        -> Forward/Include this.jsp
 *                                                         -> Forward/Include PostmanServlet&id=foo
 *                             foo is assumed to correspond to session.get(foo) -> NVP     PostMan POSTs the NVP -> target
 * </pre>
 *
 **/
public class PostManServlet extends HttpServlet
{
   /**
    *
    * The logger used for this class
    *
    */
   static Logger logger = Logger.getLogger ( PostManServlet.class.getName () );
    
   
   /**
    *
    * The servlet mapping for this servlet
    *
    */
   public static final String SERVLET_MAPPING = "/_postman";   
   
   /**
    *
    *
    * The servlet name
    *
    */
   public static final String SERVLET_NAME = PostManServlet.class.getName ();

   /**
    *
    * The various constants
    *
    */
   public static final String PARAM_ID = "id";
   /**
    * Request parameter and attribute names, read as fallbacks after the session-table lookups.
    */
   public static final String PARAM_TARGET = "target";
   public static final String PARAM_ACTION = "action";
   public static final String PARAM_DELAY = "delay";
   public static final String PARAM_TITLE = "title";   
   /**
    * Milliseconds passed to setTimeout, so by default the form submits about 1.2 seconds after the
    * page loads.
    */
   public static final String DEFAULT_DELAY = "1200";
   /**
    * Printed as page text when no title is resolved; the HTML TITLE element itself is always
    * fixed.
    */
   public static final String DEFAULT_TITLE = "Redirecting...";      

   /** The servlet configuration object */
   protected javax.servlet.ServletConfig servletConfig = null;
   

   
    /**
     * Passes config to super.init so the inherited getServletConfig and getServletContext work,
     * then logs startup to both the logger and the servlet context log.
     */
    public void init (ServletConfig config) throws ServletException
    {
        super.init (config);
        this.servletConfig = config;
        logger.fine ( "Initing servlet PostManServlet" );       
        config.getServletContext().log(  "Initing servlet PostManServlet" );
        
    }


    public void doGet (HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        // GET and POST are handled the same way, so the id and fallbacks may come from either the
        // query string or the form body.
        processRequest (req, resp);
    }

    public void doPost (HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        processRequest (req, resp);
    }


    /**
     * Action, target, title and delay each resolve in the same order: the table entry named by the
     * matching "...id" parameter, then the plain request parameter, then the request attribute,
     * then a default. A missing table entry falls through to the next source.
     */
    private void processRequest(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
       // The content type is set before getWriter so that the UTF-8 charset applies to the writer;
       // setting it later would not change the encoding.
       resp.setContentType ( "text/html;charset=UTF-8" );
       PrintWriter out = resp.getWriter ();       
       
       String postdataID = req.getParameter ( PARAM_ID );

       if ( postdataID == null )
       {
           // An attribute lets a page that forwards to or includes this servlet supply the id
           // without putting it in the URL.
           postdataID = (String)req.getAttribute ( PARAM_ID );
       }

       logger.finer ( "[postman]: postdataID -> " + postdataID );

       Hashtable data = null;
       
       if ( postdataID != null )
       {
         // getSession creates a session if none exists; the stored attribute must be a Hashtable,
         // or this cast throws ClassCastException.
         data = (Hashtable) req.getSession().getAttribute( postdataID );
       }

       if ( data == null )
       {
           // A missing id or session entry gives an empty table, so the page still renders with no
           // hidden fields, provided an action is found elsewhere.
           data = new Hashtable();
       }

       String action = null;
       // Action
        if ( req.getParameter ( "actionid" ) != null )
        {
          if ( data.get ( req.getParameter ( "actionid" ) ) != null )
          {
            action = (String) data.get ( req.getParameter ( "actionid" ) );
          }
        }

        if ( action == null )
        {
            action = req.getParameter ( PARAM_ACTION );
            // Only an action from a plain request parameter goes through isLocalAction; a rejected
            // value is dropped, and the lookup falls through to the request attribute.
            if ( action != null && !isLocalAction ( action, req ) )
            {
                action = null;
            }
        }
            
        if ( action == null )
        {
            action = (String)req.getAttribute ( PARAM_ACTION );
        }        
            
        if ( action == null )
        {
            // With no action there is no form to submit, so a short message is written and the
            // rest of the page is skipped.
            out.println("Action not specified");
            return;
        }

        logger.finer ( "[postman]: action -> " + action );
        
       String target = null;
       // Target
        if ( req.getParameter ( "targetid" ) != null )
        {
          if ( data.get ( req.getParameter ( "targetid" ) ) != null )
          {
            target = (String) data.get ( req.getParameter ( "targetid" ) );
          }
        }

        if ( target == null )
        {
            target = req.getParameter ( PARAM_TARGET );
        }
               
        if ( target == null )
        {
            target = (String)req.getAttribute ( PARAM_TARGET );
        }

        if ( target == null )
        {
            // "_self" submits the form into the current window or frame.
            target = "_self";
        }

        logger.finer ( "[postman]: target -> " + target );
        
       String title = null;        
       // Title

       if ( req.getParameter ( "titleid" ) != null )
       {
          if ( data.get ( req.getParameter ( "titleid" ) ) != null )
          {
            title = (String) data.get ( req.getParameter ( "titleid" ) );
          }
       }
        
        if ( title == null )
        {
           title = req.getParameter ( PARAM_TITLE );
        }
               
        if ( title == null )
        {
           title = (String)req.getAttribute ( PARAM_TITLE );
        }
            
        if ( title == null )
        {
            title = DEFAULT_TITLE;
        }

        logger.finer ( "[postman]: title -> " + title );
        
       String delay = null;        
       // Delay

       if ( req.getParameter ( "delayid" ) != null )
       {
          if ( data.get ( req.getParameter ( "delayid" ) ) != null )
          {
            delay = (String) data.get ( req.getParameter ( "delayid" ) );
          }
       }
               
        if ( delay == null )
        {
           delay = req.getParameter ( PARAM_DELAY );
        }
               
        if ( delay == null )
        {
           delay = (String)req.getAttribute ( PARAM_DELAY );
        }
            
        if ( delay == null )
        {
            delay = DEFAULT_DELAY;
        }   

        // The delay ends up inside script code, so only plain numbers are allowed
        if ( !delay.matches ( "\\d+" ) )
        {
            // Example: "1500ms" or "-5" fail the digits-only test and become 1200; "0" passes and
            // submits at once.
            delay = DEFAULT_DELAY;
        }
                 
        logger.finer ( "[postman]: delay -> " + delay );
        
       // The output
       out.println ( "<HTML>" );
       out.println ( "<HEAD>" );
       out.println ( "<TITLE>Redirecting...</TITLE>" );
       out.println ( "</HEAD>" );
       // The delay goes into the onload script unescaped, which the digits-only check above relies
       // on.
       out.println ( "<BODY onload=\"setTimeout('document.theForm.submit()', " + delay + " );\">" );
       out.println ( "<FORM name=\"theForm\" method=\"POST\" action=\"" + escapeHtml ( action ) + "\" target=\"" + escapeHtml ( target ) + "\">" );

       Object valObj = null;
       String val = null;
       StringBuffer warnings = null;
       
       for ( Enumeration e = data.keys(); e.hasMoreElements(); )
       {
          // Keys must be Strings; any other key type makes this cast throw.
          String key = ( String ) e.nextElement();
          valObj = data.get ( key );
          if ( valObj instanceof String )
          {
              val = (String)valObj;
          }
          else
          {
              // A non-String value is replaced by this warning both in its hidden field and in the
              // warnings block, so the form still renders.
              val = "Warning: value of the key, " + key + " is not of type String.";
              if ( warnings == null )
              {
                  // The buffer starts with <br> and each later warning adds another, so two bad
                  // values print as "<br>Warning...<br>Warning..." under the title.
                  warnings = new StringBuffer ( "<br>" );
              }
              else
              {
                  warnings.append ( "<br>" );
              }
              warnings.append( escapeHtml ( val ) );
          }
          
          logger.finer ( "[postman]: (key,value) -> (" + key + "," + val + ")" );
          
          out.println ( "<INPUT TYPE=\"HIDDEN\" NAME=\"" + escapeHtml ( key ) + "\" VALUE=\"" + escapeHtml ( val ) + "\" />" );
       }

       out.println ( "</FORM>" );
       // The resolved title is body text shown below the hidden form while the page waits to
       // submit.
       out.println ( escapeHtml ( title ) );
       if ( warnings != null )
       {
           out.println ( warnings.toString() );
       }

       out.println ( "</BODY>" );
       out.println ( "</HTML>" );       
    }

    /**
     * Accepts relative paths, or http/https URLs on this server's host.
     */
    private static boolean isLocalAction ( String action, HttpServletRequest req )
    {
        String a = action.trim ().replaceAll ( "[\\t\\n\\r]", "" );
        // A leading "//" names a host while inheriting the scheme, and any backslash is refused
        // outright.
        if ( a.startsWith ( "//" ) || a.indexOf ( '\\' ) >= 0 )
        {
            return false;
        }
        int end = a.length ();
        for ( int i = 0; i < a.length (); i++ )
        {
            char c = a.charAt ( i );
            // end marks where a scheme could stop; a colon after the first '/', '?' or '#' belongs
            // to the path, query or fragment.
            if ( c == '/' || c == '?' || c == '#' )
            {
                end = i;
                break;
            }
        }
        int colon = a.indexOf ( ':' );
        // Example: "page.jsp?t=1:2" has end 8 and colon 12, so it counts as relative and is
        // accepted; "/x" has end 0 and no colon.
        if ( colon < 0 || colon > end )
        {
            return true;
        }
        try
        {
            java.net.URL url = new java.net.URL ( a );
            String p = url.getProtocol ();
            return ( "http".equalsIgnoreCase ( p ) || "https".equalsIgnoreCase ( p ) )
                && url.getHost ().equalsIgnoreCase ( req.getServerName () );
        }
        catch ( java.net.MalformedURLException e )
        {
            return false;
        }
    }

    /**
     * Escapes the characters that are special in HTML text and attribute values.
     */
    private static String escapeHtml ( String s )
    {
        // Null passes through unchanged instead of becoming an empty string.
        if ( s == null )
        {
            return null;
        }
        StringBuilder buf = new StringBuilder ( s.length () );
        for ( int i = 0; i < s.length (); i++ )
        {
            char c = s.charAt ( i );
            switch ( c )
            {
                case '&':
                    buf.append ( "&amp;" );
                    break;
                case '<':
                    buf.append ( "&lt;" );
                    break;
                case '>':
                    buf.append ( "&gt;" );
                    break;
                case '"':
                    buf.append ( "&quot;" );
                    break;
                // The apostrophe is encoded too, so the result fits inside single- or
                // double-quoted attributes.
                case '\'':
                    buf.append ( "&#39;" );
                    break;
                default:
                    buf.append ( c );
            }
        }
        return buf.toString ();
    }
}

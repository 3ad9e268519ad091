/*
 * Builds a localized HTML download page from the "webapp" resource bundle, which is picked by the
 * request's locale. _jspService sets up a page context and writes a fixed header that holds two
 * JavaScript helpers. It then tests the keys applet, windows, unix, macintosh, usersGuide and
 * readme in that order. For each one it checks whether the file the bundle names exists under the
 * web application's real root, and only then writes a table row or link from that entry's title
 * and description strings. On any failure other than SkipPageException it clears the buffered
 * output and hands the error to the page context, and the finally block releases the context on
 * every path.
 */
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class main_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Holds the page's dependency list that JspSourceDependent exposes through getDependants;
   * nothing in this class assigns it.
   */
  private static List _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start at null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments give no error page URL, a session, an 8192-character buffer and autoflush,
      // so output stays in memory and can be cleared until the buffer first fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can go back to it when clearing partial
      // output.
      _jspx_out = out;

      out.write("<!--\r\nFile: main.jsp\r\n\r\nCopyright (c) 2000 Sample Vendor Co.\r\nAll Rights Reserved.\r\n-->\r\n\r\n\r\n\r\n\r\n\r\n");

    // getBundle falls back through less specific locales to the base bundle and throws
    // MissingResourceException if none is found; getString does the same for a missing key, and
    // both end up in the catch below.
    ResourceBundle resources = ResourceBundle.getBundle("webapp", request.getLocale());

    out.write("\r\n\r\n");

    // Replaces the plain text/html type set earlier with one that carries the bundle's charset;
    // only a short header has been buffered so far and nothing has been flushed, so the new
    // charset can still take effect.
    response.setContentType("text/html; charset=" + resources.getString("charset"));

      out.write("\r\n\r\n<HTML>\r\n\r\n<HEAD>\r\n<META content=\"text/html; charset=");
      // The same charset is repeated in a META tag so the browser decodes the page the same way as
      // the header says.
      out.print(resources.getString("charset"));
      out.write("\">\r\n<TITLE>");
      out.print(resources.getString("title"));
      // The static markup defines openWindow and changeColor, which the rows below call;
      // changeColor does nothing in browsers that expose document.layers.
      out.write("</TITLE>\r\n\r\n<SCRIPT LANGUAGE=JavaScript>\r\n<!--\r\nfunction openWindow(name, url, width, height) \r\n{\r\n   var remote = null;\r\n\r\n   remote = window.open(url, name, 'width=' + width + ',height=' + height +',resizable=yes, scrollbars=yes');\r\n   if (remote != null) \r\n   {\r\n      if (remote.opener == null)\r\n      {\r\n         remote.opener = self;\r\n      }\r\n\r\n      remote.location.href = url;\r\n   }\r\n}\r\n\r\nfunction changeColor(obj, color)\r\n{\r\n   var NS4 = document.layers;\r\n   if (!NS4)\r\n   {\r\n      obj.style.color = color;\r\n   }\r\n}\r\n//-->\r\n</SCRIPT>\r\n\r\n</HEAD>\r\n\r\n<TABLE WIDTH=\"90%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n  <TR>\r\n    <TD WIDTH=\"1%\" VALIGN=\"top\"><IMG SRC=\"images/Logo.gif\" NAME=\"logo\" BORDER=\"0\" VSPACE=\"0\" HSPACE=\"0\" ALT=");
      out.print(resources.getString("title"));
      out.write("></TD>\r\n    <TD WIDTH=99%>\r\n       <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n          <TR>\r\n             <TD><IMG SRC=\"images/Top.gif\" VSPACE=\"0\" HSPACE=\"0\" BORDER=\"0\"></TD>\r\n          </TR>\r\n          <TR>\r\n             <TD>\r\n                <TABLE WIDTH=\"100%\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">\r\n                   <TR>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"images/MenuBegin.gif\"></TD>\r\n                      <TD WIDTH=\"98%\" BACKGROUND=\"images/MenuBody.gif\" ALIGN=\"left\" VALIGN=\"bottom\" BORDER=\"0\"><A STYLE=\"\">&nbsp</A></TD>\r\n                      <TD WIDTH=\"1%\"><IMG SRC=\"images/MenuFade.gif\"></TD>\r\n                   </TR>\r\n                </TABLE>\r\n             </TD>\r\n          </TR>\r\n       </TABLE>\r\n    </TD>\r\n  </TR>\r\n</TABLE>\r\n\r\n<BODY>\r\n\r\n<BR>\r\n\r\n<TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" VSPACE=\"0\" HSPACE=\"0\">\r\n\r\n");

    // The path is the real root path joined directly to the bundle value, so the bundle value has
    // to read correctly when appended straight onto that root string.
    File f = new File(application.getRealPath("/") + resources.getString("applet.file"));
    // The applet row appears only when its file exists, and it opens launchApplet.html in a
    // resizable 500 by 400 window rather than linking to the checked file.
    if (f.exists())
    {
      out.println("<TR>");
      out.println("<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF='javascript:openWindow(\"_blank\",\"launchApplet.html\",500,400)' onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("applet.title") + "</B></NOBR></FONT></A></TD>");
      out.println("<TD><IMG SRC=\"images/EndCap.gif\" HEIGHT=\"18\"></TD>");
      out.println("</TR>");
      out.println("<TR>");
      out.println("<TD COLSPAN=2>" + resources.getString("applet.description") + "<BR><BR></TD>");
      out.println("</TR>");
    }

    // Here the same bundle value serves both as the file path under the root and as the link's
    // relative href.
    f = new File(application.getRealPath("/") + resources.getString("windows.file"));
    if (f.exists())
    {
      out.println("<TR>");
      out.println("<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"" + resources.getString("windows.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("windows.title") + "</B></NOBR></FONT></A></TD>");
      out.println("<TD><IMG SRC=\"images/EndCap.gif\" HEIGHT=\"18\"></TD>");
      out.println("</TR>");
      out.println("<TR>");
      out.println("<TD COLSPAN=2>" + resources.getString("windows.description") + "<BR><BR></TD>");
      out.println("</TR>");
    }

    // Same existence check and two-row layout as the windows entry, using the unix keys.
    f = new File(application.getRealPath("/") + resources.getString("unix.file"));
    if (f.exists())
    {
      out.println("<TR>");
      out.println("<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"" + resources.getString("unix.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("unix.title") + "</B></NOBR></FONT></A></TD>");
      out.println("<TD><IMG SRC=\"images/EndCap.gif\" HEIGHT=\"18\"></TD>");
      out.println("</TR>");
      out.println("<TR>");
      out.println("<TD COLSPAN=2>" + resources.getString("unix.description") + "<BR><BR></TD>");
      out.println("</TR>");
    }

    // Same pattern again with the macintosh keys.
    f = new File(application.getRealPath("/") + resources.getString("macintosh.file"));
    if (f.exists())
    {
      out.println("<TR>");
      out.println("<TD WIDTH=25% BGCOLOR=\"#336699\" ALIGN=\"left\" HEIGHT=\"18\"><A STYLE=\"text-decoration: none; color: #FFFFFF\" HREF=\"" + resources.getString("macintosh.file") + "\" onMouseOver='changeColor(this, \"#FA9D20\")' onMouseOut='changeColor(this, \"white\")'><FONT SIZE=\"2\" FACE=\"Helvetica,Verdana,Arial\"><NOBR>&nbsp;<B>" + resources.getString("macintosh.title") + "</B></NOBR></FONT></A></TD>");
      out.println("<TD><IMG SRC=\"images/EndCap.gif\" HEIGHT=\"18\"></TD>");
      out.println("</TR>");
      out.println("<TR>");
      out.println("<TD COLSPAN=2>" + resources.getString("macintosh.description") + "<BR><BR></TD>");
      out.println("</TR>");
    }

    // Closes the table opened in the static markup; if no file exists the table stays empty and
    // the page shows only the rule.
    out.println("</TABLE><HR><BR>");

    // The guide and readme entries become plain links below the rule, each written only if its
    // file exists.
    f = new File(application.getRealPath("/") + resources.getString("usersGuide.file"));
    if (f.exists())
    {
      out.println("<a href=" + resources.getString("usersGuide.file") + ">" + resources.getString("usersGuide.title") + "</a><br>");
    }

    f = new File(application.getRealPath("/") + resources.getString("readme.file"));
    if (f.exists())
    {
      out.println("<a href=" + resources.getString("readme.file") + ">" + resources.getString("readme.title") + "</a><br>");
    }

      out.write("   \r\n\r\n</BODY>\r\n</HTML>\r\n\r\n");
      out.write('\r');
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop, so it is swallowed without clearing output or
      // reporting.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Throws away any partial page that is still buffered so the error output does not follow
        // half-written HTML.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // With no error page configured, handlePageException passes the failure on to the
        // container.
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory whether the page finished or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

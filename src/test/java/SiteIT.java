/*
 * Integration tests that fetch pages from a server at localhost:8080 and check status codes,
 * content types and markup. Most tests write files named in the "webapp" resource bundle into the
 * directory given by the site.dir system property, reload the page, and check that matching
 * entries appear and that their links return the written content. The place method records each
 * written file, and tearDown deletes them after every test. The open and read helpers fetch a path
 * as ISO-8859-1 text, link pulls a capture group out of the page, and follow fetches a relative
 * link.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * Tests the site as Tomcat 6 serves it from the exploded war.
 */
public class SiteIT extends TestCase {

  private static final String SITE = "http://localhost:8080/";

  private ResourceBundle resources = ResourceBundle.getBundle("webapp");
  /**
   * Raw list of File objects written by place, in the order they were written.
   */
  private List placed = new ArrayList();

  protected void tearDown() {
    for (int i = 0; i < placed.size(); i++) {
      ((File) placed.get(i)).delete();
    }
  }

  public void testPage() throws Exception {
    HttpURLConnection c = open("");
    assertEquals(200, c.getResponseCode());
    assertEquals("text/html;charset=ISO-8859-1", c.getContentType());
    String page = read(c);
    assertTrue(page.indexOf("<TITLE>Program</TITLE>") >= 0);
    // With nothing placed, the page must contain no onMouseOver handlers and no lowercase anchor
    // links.
    assertEquals(-1, page.indexOf("onMouseOver"));
    assertEquals(-1, page.indexOf("<a href="));
  }

  public void testDownloads() throws Exception {
    String[] kinds = { "windows", "unix", "macintosh" };
    for (int i = 0; i < kinds.length; i++) {
      place(kinds[i] + ".file");
    }
    String page = read(open(""));
    for (int i = 0; i < kinds.length; i++) {
      String title = resources.getString(kinds[i] + ".title");
      assertTrue(page.indexOf("<TD COLSPAN=2>" + resources.getString(kinds[i] + ".description")) >= 0);
      // The capture group takes the HREF of the menu entry whose bold label is this kind's title.
      String href = link(page, "HREF=\"([^\"]*)\"[^>]*><FONT[^>]*><NOBR>&nbsp;<B>" + title + "</B>");
      // A placed file's content is its own name, so fetching the link must return the bundle's
      // file value.
      assertEquals(resources.getString(kinds[i] + ".file"), follow(href));
    }

    ((File) placed.remove(1)).delete();
    // The file just removed was the unix one, the second placed, so only its entry should vanish.
    page = read(open(""));
    assertTrue(page.indexOf(resources.getString("windows.title")) >= 0);
    assertEquals(-1, page.indexOf(resources.getString("unix.title")));
    assertTrue(page.indexOf(resources.getString("macintosh.title")) >= 0);
  }

  public void testDocuments() throws Exception {
    String guide = "<a href=([^>]*)>" + resources.getString("usersGuide.title") + "</a>";
    String readme = "<a href=([^>]*)>" + resources.getString("readme.title") + "</a>";
    place("usersGuide.file");
    String page = read(open(""));
    assertEquals(resources.getString("usersGuide.file"), follow(link(page, guide)));
    // Before the readme file exists, no readme link may appear.
    assertFalse(Pattern.compile(readme).matcher(page).find());

    place("readme.file");
    page = read(open(""));
    assertEquals(resources.getString("readme.file"), follow(link(page, readme)));
  }

  public void testApplet() throws Exception {
    String description = "<TD COLSPAN=2>" + resources.getString("applet.description");
    assertEquals(-1, read(open("")).indexOf(description));

    place("applet.file");
    String page = read(open(""));
    assertTrue(page.indexOf(description) >= 0);
    String entry = "openWindow\\(\"_blank\",\"([^\"]*)\",500,400\\)'[^>]*><FONT[^>]*><NOBR>&nbsp;<B>";
    // The applet entry opens a 500 by 400 window through openWindow, and the group captures that
    // window's URL.
    assertEquals("launchApplet.html", link(page, entry + resources.getString("applet.title") + "</B>"));
    assertTrue(read(open("launchApplet.html")).indexOf("ARCHIVE=\"" + resources.getString("applet.file") + "\"") >= 0);
  }

  public void testImages() throws Exception {
    String[] images = { "Logo", "Top", "MenuBegin", "MenuBody", "MenuFade", "EndCap" };
    for (int i = 0; i < images.length; i++) {
      HttpURLConnection c = open("images/" + images[i] + ".gif");
      assertEquals(200, c.getResponseCode());
      assertEquals("image/gif", c.getContentType());
    }
  }

  /** Writes the file that the bundle names under key into the site, its path as its content. */
  private void place(String key) throws IOException {
    String name = resources.getString(key);
    // The name may contain subdirectories, which mkdirs creates first.
    File f = new File(System.getProperty("site.dir"), name);
    f.getParentFile().mkdirs();
    FileOutputStream out = new FileOutputStream(f);
    out.write(name.getBytes("ISO-8859-1"));
    out.close();
    placed.add(f);
  }

  private String link(String page, String regex) {
    Matcher m = Pattern.compile(regex).matcher(page);
    // Fails with the regex in the message when nothing matches, and otherwise returns group 1 of
    // the first match.
    assertTrue("no link " + regex, m.find());
    return m.group(1);
  }

  /** Resolves href against the page's address, and fetches it; a link that leaves the site fails. */
  private String follow(String href) throws Exception {
    // For example, "files/a.zip" resolves to the path "/files/a.zip", and substring(1) drops the
    // slash because open prepends SITE.
    return read(open(new URI(SITE).resolve(href).getPath().substring(1)));
  }

  private HttpURLConnection open(String path) throws IOException {
    return (HttpURLConnection) new URL(SITE + path).openConnection();
  }

  private String read(HttpURLConnection c) throws IOException {
    // Every read first requires status 200.
    assertEquals(200, c.getResponseCode());
    InputStream in = c.getInputStream();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Copies chunks until read stops returning a positive count.
    for (int n; (n = in.read(buffer)) > 0; ) {
      bytes.write(buffer, 0, n);
    }
    in.close();
    // Decodes as ISO-8859-1, the charset that testPage expects in the content type.
    return bytes.toString("ISO-8859-1");
  }
}

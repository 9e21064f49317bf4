// Stand-in for the app's backend: the web pages it serves and the pictures it draws.
package stub.server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

class Pages {

    static String webPage(String path, JsonObject page, Backend.User u, boolean overdue) {
        StringBuilder b = new StringBuilder(page.get("body").getAsString());
        switch (path) {
            case "web/course_intro.html":
                if (u == null) {
                    b.append(button("登录后开始学习", "Xyzn.GotoLogin()"));
                } else if (overdue) {
                    b.append(button("已过期，去充值", "Xyzn.GotoRecharge()"));
                } else {
                    b.append(button("进入学习", "Xyzn.GotoWeb('web/my_course.html')"));
                }
                break;
            case "web/home.html":
            case "web/my_course.html":
                if (u == null) {
                    b.append(button("请先登录", "Xyzn.GotoLogin()"));
                } else if (overdue) {
                    b.append(button("已过期", "Xyzn.GotoRecharge('已过期,请到家长端充值')"));
                } else if (path.equals("web/home.html")) {
                    b.append("<p>").append(esc(u.name)).append("，你好</p>")
                            .append(button("上传图片", "Xyzn.GotoPhoto()"))
                            .append("<p><img id='img' style='max-width:100%'></p>")
                            .append("<script>function SetImages(p){document.getElementById('img').src='../'+p;}</script>")
                            .append(button("返回首页", "Xyzn.GotoHome('web/home.html', 1)"));
                }
                b.append(button("关闭", "Xyzn.finishView()"));
                break;
            case "web/about_us.html":
                b.append(button("关闭", "Xyzn.finishView()"));
                break;
        }
        return html(page.get("title").getAsString(), b.toString());
    }

    static String article(String title, String time, String content) {
        return html(title, "<h3>" + esc(title) + "</h3><p style='color:#999'>" + esc(time) + "</p>" + content);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String button(String text, String js) {
        return "<p><button style='width:100%;padding:10px' onclick=\"" + js + "\">" + text + "</button></p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<title>" + esc(title) + "</title></head><body style='font-family:sans-serif;padding:12px'>" + body + "</body></html>";
    }

    static byte[] captcha(String code, Random rnd) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            g.drawString(code.substring(i, i + 1), 10 + i * 27, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        return encode(img, "png");
    }

    static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(3));
        g.drawRect(10, 10, 220, 140);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.drawString(path.substring(path.lastIndexOf('/') + 1), 24, 86);
        g.dispose();
        return encode(img, "png");
    }

    // Turns a picture 90 degrees clockwise; null when the bytes are no picture.
    static byte[] rotate(byte[] bytes) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(bytes));
        if (src == null) {
            return null;
        }
        BufferedImage out = new BufferedImage(src.getHeight(), src.getWidth(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.translate(src.getHeight(), 0);
        g.rotate(Math.PI / 2);
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return encode(out, "jpg");
    }

    private static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

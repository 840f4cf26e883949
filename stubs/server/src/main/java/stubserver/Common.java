/*
 * Stands in for the backend's shared services: the code dictionaries, file upload, and the file
 * download that serves uploads and the seed's images (stubs/server/files/) by path, with Range support
 * (backend.md §13, §15).
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

class Common {

    static void register() {
        route("base/authoriza/basecode/getType.htm", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : dict(r.p("checkeds", ""))) out.add(m("baseCode", s(d, "code"), "baseName", s(d, "name")));
            return ok(out);
        });
        route("base/authoriza/conmonData/queryData.htm", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : dict(r.p("param", ""))) out.add(m("id", s(d, "code"), "text", s(d, "name")));
            return ok(out);
        });
        route("base/authoriza/fileup/uploadFile.htm", Common::upload);
        route("base/authoriza/fileup/upload.htm", Common::upload);
    }

    /** The dictionary entries of a type, in order ("gridType" is the event level list). */
    static List<Map<String, Object>> dict(String type) {
        String ty = "gridType".equals(type) ? "grid_level" : type;
        List<Map<String, Object>> rows = Store.all("dict", "type", ty);
        rows.sort(Comparator.comparingDouble(d -> num(d.get("order"))));
        return rows;
    }

    /** The display name of a dictionary code. */
    static String dictName(String type, String code) {
        for (Map<String, Object> d : dict(type)) if (s(d, "code").equals(code)) return s(d, "name");
        return code;
    }

    static Object upload(Req r) {
        Map<String, Object> u = r.user();
        if (r.files.isEmpty()) return err(1, "没有收到文件");
        Part p = r.files.get(0);
        String md5 = md5hex(p.bytes);
        if (r.p("md5") != null && !r.p("md5").equalsIgnoreCase(md5)) return err(1, "文件校验失败，请重新上传");
        String name = p.filename == null ? "" : p.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String path = "download/" + fmt("yyyy/MM", new java.util.Date()) + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String type = p.type != null ? p.type : mime(path);
        Store.uploads.put(path, new Object[]{p.bytes, type, md5, s(u, "userId"), r.p("msgId")});
        return ok("上传成功", m("fileUrl", "/" + path));
    }

    static String md5hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Serves an uploaded file or a file of stubs/server/files/ by its path, with Range support. */
    static Object file(Req r) throws IOException {
        String path = r.path;
        byte[] bytes = null;
        String type = mime(path);
        Object[] up = Store.uploads.get(path);
        if (up != null) {
            bytes = (byte[]) up[0];
            type = (String) up[1];
        } else if (!path.contains("..")) {
            File f = new File(new File(Store.dir, "files"), path);
            if (f.isFile()) bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) return new Raw(404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes("UTF-8"));
        String range = r.headers.getFirst("Range");
        int from = 0, to = bytes.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] p = range.substring(6).split(",")[0].split("-", -1);
            try {
                if (p[0].isEmpty()) from = Math.max(0, bytes.length - Integer.parseInt(p[1].trim()));
                else {
                    from = Integer.parseInt(p[0].trim());
                    if (p.length > 1 && !p[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(p[1].trim()));
                }
            } catch (NumberFormatException e) {
                range = null;
            }
        }
        for (Map<String, Object> v : Store.t("videos"))
            if (("/" + path).equals(s(v, "videoUrl")) && (range == null || from == 0)) v.put("readNum", (long) num(v.get("readNum")) + 1);
        if (range == null) return new Raw(200, type, bytes).header("Accept-Ranges", "bytes");
        if (from > to || from >= bytes.length)
            return new Raw(416, type, new byte[0]).header("Content-Range", "bytes */" + bytes.length);
        byte[] part = java.util.Arrays.copyOfRange(bytes, from, to + 1);
        return new Raw(206, type, part).header("Accept-Ranges", "bytes").header("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
    }
}

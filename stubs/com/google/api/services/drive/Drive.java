// Stand-in (stubs/) for the Google Drive v3 service (google-api-services-drive). It keeps the files of
// each signed-in account in a local folder: <storageRoot>/<account>/<id>.data holds the content and
// <id>.json the metadata, so upload, list, download and delete really run. storageRoot defaults to
// <filesDir>/google-drive-standin of the credential's context.
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Drive {
    /** Where the accounts' folders live; null means <filesDir>/google-drive-standin. */
    public static java.io.File storageRoot;

    private final GoogleAccountCredential credential;
    private final String applicationName;

    Drive(GoogleAccountCredential credential, String applicationName) {
        this.credential = credential;
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Files files() {
        return new Files();
    }

    java.io.File folder() throws IOException {
        String account = credential.getSelectedAccountName();
        if (account == null) {
            throw new IOException("No account selected");
        }
        java.io.File root = storageRoot != null ? storageRoot
                : new java.io.File(credential.getContext().getFilesDir(), "google-drive-standin");
        java.io.File dir = new java.io.File(root, account);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    File readMeta(String id) throws IOException {
        java.io.File meta = new java.io.File(folder(), id + ".json");
        if (!meta.isFile()) {
            throw new IOException("File not found: " + id);
        }
        try (FileInputStream in = new FileInputStream(meta)) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            copy(in, bytes);
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            List<String> parents = new ArrayList<>();
            JSONArray array = json.optJSONArray("parents");
            for (int i = 0; array != null && i < array.length(); i++) {
                parents.add(array.getString(i));
            }
            return new File().setId(id)
                    .setName(json.optString("name", null))
                    .setMimeType(json.optString("mimeType", null))
                    .setParents(parents)
                    .setSize(json.optLong("size"))
                    .setModifiedTime(json.optLong("modifiedTime"))
                    .setTrashed(json.optBoolean("trashed"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    void writeMeta(File file) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("name", file.getName());
            json.put("mimeType", file.getMimeType());
            json.put("parents", new JSONArray(file.getParents() == null ? Collections.emptyList() : file.getParents()));
            json.put("size", file.getSize() == null ? 0L : file.getSize());
            json.put("modifiedTime", file.getModifiedTime() == null ? 0L : file.getModifiedTime());
            json.put("trashed", Boolean.TRUE.equals(file.getTrashed()));
            try (FileOutputStream out = new FileOutputStream(new java.io.File(folder(), file.getId() + ".json"))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static final class Builder {
        private final GoogleAccountCredential credential;
        private String applicationName;

        /**
         * The transport and the JSON factory are ignored. The real builder sends every request
         * through them, but this stub never touches the network.
         */
        public Builder(Object transport, Object jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Drive build() {
            return new Drive(credential, applicationName);
        }
    }

    public final class Files {
        public Create create(File metadata) {
            return new Create(metadata, null);
        }

        public Create create(File metadata, AbstractInputStreamContent content) {
            return new Create(metadata, content);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public final class Create {
            private final File metadata;
            private final AbstractInputStreamContent content;

            Create(File metadata, AbstractInputStreamContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            /**
             * The fields argument is ignored, so the returned File carries every property. Drive
             * returns only the requested fields, or a few defaults when none are named.
             */
            public Create setFields(String fields) {
                return this;
            }

            public File execute() throws IOException {
                String id = UUID.randomUUID().toString().replace("-", "");
                java.io.File data = new java.io.File(folder(), id + ".data");
                long size = 0;
                try (FileOutputStream out = new FileOutputStream(data)) {
                    if (content != null) {
                        try (InputStream in = content.getInputStream()) {
                            copy(in, out);
                        }
                    }
                }
                size = data.length();
                File created = new File().setId(id)
                        .setName(metadata.getName())
                        .setMimeType(metadata.getMimeType() != null ? metadata.getMimeType()
                                : content != null ? content.getType() : null)
                        .setParents(metadata.getParents() != null ? metadata.getParents()
                                : Collections.singletonList("root"))
                        .setSize(size)
                        .setModifiedTime(System.currentTimeMillis())
                        .setTrashed(false);
                writeMeta(created);
                return created;
            }
        }

        public final class Get {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            /**
             * As in Create, the fields argument is ignored, and readMeta fills in every property.
             */
            public Get setFields(String fields) {
                return this;
            }

            public File execute() throws IOException {
                return readMeta(fileId);
            }

            public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
                readMeta(fileId);
                try (FileInputStream in = new FileInputStream(new java.io.File(folder(), fileId + ".data"))) {
                    copy(in, out);
                }
                out.flush();
            }
        }

        public final class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            public Void execute() throws IOException {
                readMeta(fileId);
                new java.io.File(folder(), fileId + ".data").delete();
                new java.io.File(folder(), fileId + ".json").delete();
                return null;
            }
        }

        /**
         * Queries are clauses joined by " and ": name = 'x', name contains 'x', mimeType = 'x',
         * mimeType != 'x', 'id' in parents, trashed = true|false. orderBy takes name or
         * modifiedTime, each optionally followed by desc.
         */
        public final class List {
            private String q;
            private String orderBy;

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            /**
             * The spaces argument is ignored, so every file of the account is searched. Drive
             * limits the search to the named spaces.
             */
            public List setSpaces(String spaces) {
                return this;
            }

            public List setFields(String fields) {
                return this;
            }

            /**
             * The page size and the page token are ignored: execute returns every match at once.
             * Drive returns results in pages with a next-page token.
             */
            public List setPageSize(Integer pageSize) {
                return this;
            }

            public List setPageToken(String pageToken) {
                return this;
            }

            public List setOrderBy(String orderBy) {
                this.orderBy = orderBy;
                return this;
            }

            public FileList execute() throws IOException {
                java.util.List<File> result = new ArrayList<>();
                java.io.File[] metas = folder().listFiles((dir, name) -> name.endsWith(".json"));
                if (metas != null) {
                    for (java.io.File meta : metas) {
                        File file = readMeta(meta.getName().substring(0, meta.getName().length() - 5));
                        if (matches(file)) {
                            result.add(file);
                        }
                    }
                }
                // Only the first word of orderBy is read, and any key other than name sorts by
                // modifiedTime. Drive accepts a comma-separated list of sort keys.
                if (orderBy != null && !orderBy.trim().isEmpty()) {
                    String[] parts = orderBy.trim().split("\\s+");
                    Comparator<File> order = "name".equals(parts[0])
                            ? Comparator.comparing(f -> f.getName() == null ? "" : f.getName())
                            : Comparator.comparing(f -> f.getModifiedTime() == null ? 0L : f.getModifiedTime());
                    if (parts.length > 1 && "desc".equalsIgnoreCase(parts[1])) {
                        order = order.reversed();
                    }
                    Collections.sort(result, order);
                }
                return new FileList().setFiles(result);
            }

            private boolean matches(File file) throws IOException {
                if (q == null || q.trim().isEmpty()) {
                    return true;
                }
                // Here clauses can be joined only by and. Drive's query language also has or, not
                // and parentheses.
                for (String clause : q.split("(?i)\\s+and\\s+")) {
                    String c = clause.trim();
                    if (!matchesClause(file, c)) {
                        return false;
                    }
                }
                return true;
            }

            private String quoted(String c) throws IOException {
                int a = c.indexOf('\'');
                int b = c.lastIndexOf('\'');
                if (a < 0 || b <= a) {
                    throw new IOException("Invalid query: " + c);
                }
                return c.substring(a + 1, b).replace("\\'", "'");
            }

            private boolean matchesClause(File file, String c) throws IOException {
                String lower = c.toLowerCase(Locale.US);
                if (lower.endsWith(" in parents")) {
                    return file.getParents() != null && file.getParents().contains(quoted(c));
                }
                if (lower.startsWith("trashed")) {
                    return Boolean.TRUE.equals(file.getTrashed()) == lower.endsWith("true");
                }
                if (lower.startsWith("name contains")) {
                    return file.getName() != null && file.getName().contains(quoted(c));
                }
                // Any name clause other than contains is matched as equality. Drive also supports
                // != for names.
                if (lower.startsWith("name")) {
                    return quoted(c).equals(file.getName());
                }
                if (lower.startsWith("mimetype") && lower.contains("!=")) {
                    return !quoted(c).equals(file.getMimeType());
                }
                if (lower.startsWith("mimetype")) {
                    return quoted(c).equals(file.getMimeType());
                }
                throw new IOException("Invalid query: " + c);
            }
        }
    }
}

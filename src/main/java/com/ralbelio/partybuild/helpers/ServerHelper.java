/*
 * Reads the bundled json/server.json asset into a list of ServerBean host and name pairs. For
 * example, [{"host":"h","serverName":"n"}] yields one bean with host h and servername n.
 * ServerBean is a serializable holder, and its select flag is never set by the parser, leaving it
 * for callers to toggle.
 */
package com.ralbelio.partybuild.helpers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerHelper {

    public static final class ServerBean implements Serializable {
        private String host;
        private String servername;
        /**
         * Not read from the JSON; stays false until setSelect is called.
         */
        private boolean select;

        public ServerBean() {
        }

        public ServerBean(String host, String servername) {
            this.host = host;
            this.servername = servername;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * 从服务器json 配置文件中获取服务器列表
     */
    public static final List<ServerBean> getServerList(Context context) {
        InputStreamReader inputStreamReader;

        // Lines are appended without separators, so the whole file is parsed as one string.
        final StringBuilder builder = new StringBuilder();
        final List<ServerBean> datas = new ArrayList<>();
        BufferedReader reader = null;

        try {
            final InputStream inputStream = context.getResources().getAssets().open("json/server.json");
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String line = "";

            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            reader.close();

            // The top level must be a JSON array. getString throws JSONException when an element
            // lacks host or serverName, which stops the loop.
            final JSONArray jsonArray = new JSONArray(builder.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                datas.add(new ServerBean(jsonObject.getString("host"),
                        jsonObject.getString("serverName")));
            }


        } catch (IOException e) {

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        // Any exception ends parsing and returns the beans read before it, possibly an empty list;
        // the result is never null.
        return datas;
    }
}

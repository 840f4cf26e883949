/*
 * Holds three strings bound by Jackson to the keys p1, sql and p2, stored and returned exactly as
 * given.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventDataSql implements Serializable {
    /**
     * No link between p1, p2 and the sql value is enforced here, so each can be set independently.
     */
    @JsonProperty("p1")
    private String p1;
    @JsonProperty("sql")
    private String sql;
    @JsonProperty("p2")
    private String p2;

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getP2() {
        return p2;
    }
    public void setP2(String p2) {
        this.p2 = p2;
    }
}

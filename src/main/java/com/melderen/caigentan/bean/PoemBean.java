/*
 * A serializable holder for one table row, which tests read back as the "bean" Intent extra; the
 * fixed serialVersionUID ties serialized forms to this class. Beans from the list queries carry
 * only id, title, reserved and read, with gushi and jiedu left null; only the single-entry lookup
 * fills them.
 */
package com.melderen.caigentan.bean;

import java.io.Serializable;

/**
 * One bundled entry. jiedu holds the analyses joined by "=&=&=&", each "heading=&=&text".
 * reserved is "1" when the entry is collected, otherwise "0".
 */
public class PoemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String gushi;
    private String jiedu;
    private String reserved;
    /**
     * Mapped from the isread column, where 1 means read.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGushi() {
        return gushi;
    }

    public void setGushi(String gushi) {
        this.gushi = gushi;
    }

    public String getJiedu() {
        return jiedu;
    }

    public void setJiedu(String jiedu) {
        this.jiedu = jiedu;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

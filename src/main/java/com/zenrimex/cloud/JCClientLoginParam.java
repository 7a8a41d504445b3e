/*
 * A mutable holder for client login settings: account entry, certificate, root DER, token, type,
 * extra parameters and an old flag. Each has a plain getter and setter with no checks.
 */
package com.zenrimex.cloud;

public class JCClientLoginParam {
    private String accountEntry;
    private String certificate;
    private String extraParams;
    private String rootDer;
    private String token;
    private String type;
    /**
     * No constructor assigns these fields, so old starts false and the string fields start null
     * until their setters run.
     */
    private boolean old;

    public String getAccountEntry() {
        return this.accountEntry;
    }


    public String getCertificate() {
        return this.certificate;
    }


    public String getExtraParams() {
        return this.extraParams;
    }


    public String getRootDer() {
        return this.rootDer;
    }


    public String getToken() {
        return this.token;
    }


    public String getType() {
        return this.type;
    }


    public boolean isOld() {
        return this.old;
    }

    public void setAccountEntry(String accountEntry) {
        this.accountEntry = accountEntry;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    public void setRootDer(String rootDer) {
        this.rootDer = rootDer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }
}

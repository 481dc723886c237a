/*
 * Describes one request: parameters by name, the class to parse the reply into, a cache key and
 * two public flags.
 */
package net.dravator.temp.bean;

import java.util.HashMap;

public class RequestpPara {
    /**
     * SubjectPhotoBrowserActivity fills this through getPara with "action" and "newsId".
     */
    private HashMap<String, Object> para = new HashMap<String, Object>();
    private Class<?> targetClass;
    private String cacheKey;
    /**
     * Public fields with no accessors; callers set them directly.
     */
    public boolean isCache;
    public boolean isPage;

    public HashMap<String, Object> getPara() {
        return para;
    }

    public void setPara(HashMap<String, Object> para) {
        this.para = para;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}

/*
 * Holds the one field of the version reply; id has no setter, so it comes only from deserialized
 * data.
 */
package com.kl.xyyl.entity;

import java.io.Serializable;

/**
 * 服务器上最新版本的信息，id为版本名(ex:1.0.0)
 */
public class VersionMsg implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}

// Stand-in for the Umeng social share SDK's SocializeEntity (com.umeng.socialize.bean); plain stand-in for
// a share/sign-in service that can't be had here.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}

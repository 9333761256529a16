// Stand-in for Umeng Share's platform enum (com.umeng.socialize): the platforms the app's share
// board and WeChat check use.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}

// Stand-in for the QQ SDK's UserInfo (com.tencent.connect); plain stand-in for a sign-in service that
// can't be had here. The project only keeps a reference of this type.
package com.tencent.connect;

public class UserInfo {
}

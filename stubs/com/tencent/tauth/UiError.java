// Stand-in for the QQ SDK's error (sign-in service).
package com.tencent.tauth;

public class UiError {
}

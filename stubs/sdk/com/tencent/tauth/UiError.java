// Stand-in for the Tencent Open SDK's (QQ) UiError.
package com.tencent.tauth;

public class UiError {
}

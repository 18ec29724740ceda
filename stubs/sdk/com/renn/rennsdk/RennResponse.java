// Stand-in for the Renren SDK's RennResponse.
package com.renn.rennsdk;

public class RennResponse {
}

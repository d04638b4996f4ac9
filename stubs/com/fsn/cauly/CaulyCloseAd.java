/* Stand-in for the Cauly ad SDK's close ad (an ad service is not rebuilt): a type only. */
package com.fsn.cauly;

public class CaulyCloseAd {
}

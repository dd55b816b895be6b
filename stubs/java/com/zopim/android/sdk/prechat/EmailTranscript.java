// Stand-in for the Zopim chat SDK's EmailTranscript setting.
package com.zopim.android.sdk.prechat;

public enum EmailTranscript {
    DISABLED
}

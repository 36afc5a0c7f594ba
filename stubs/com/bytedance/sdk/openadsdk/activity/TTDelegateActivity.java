// Stand-in for the Pangle (Toutiao) ad SDK's TTDelegateActivity, the activity the SDK shows its pages in.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}

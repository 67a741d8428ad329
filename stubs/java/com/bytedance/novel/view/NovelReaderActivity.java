// Stand-in for the novel SDK's reader screen (com.bytedance.novel.view.NovelReaderActivity): a plain activity that hosts the reader.
package com.bytedance.novel.view;

import android.app.Activity;

public class NovelReaderActivity extends Activity {
}

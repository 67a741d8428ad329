// Stand-in for the novel reader's file provider module type (com.bytedance.novel.proguard.qw).
package com.bytedance.novel.proguard;

public interface qw {
}

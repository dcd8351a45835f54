// Stand-in for the AdMob SDK (com.google.android.gms.ads): the video controller's lifecycle
// callbacks under the short names the app uses (a_2, with a() for the video's end).
package com.google.android.gms.ads;

public class m_2 {

    public abstract static class a_2 {
        public void a() {
        }
    }
}

package cn.jpush.android.data;

/** A rich push message: page URL a, cached copy's path P, task mode J, full-screen view q. */
public class h extends c {
	public String a, P;
	public int L, J;
	public boolean q;
}

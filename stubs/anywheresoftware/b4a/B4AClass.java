// Stand-in for the B4A runtime's class module base, written from this app's calls.
package anywheresoftware.b4a;

public interface B4AClass {
	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}

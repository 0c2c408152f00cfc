// Stand-in for the B4A runtime's layout variant values, handed to the designer scripts.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}

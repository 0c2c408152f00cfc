// Stand-in for the B4A Audio library's Beeper (anywheresoftware.b4a.audio.Beeper), written from this app's calls: only constructed.
package anywheresoftware.b4a.audio;

public class Beeper {
}

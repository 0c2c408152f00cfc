// Stand-in for the B4A Audio library's AudioStreamer (anywheresoftware.b4a.audio.AudioStreamer), written from this app's calls.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/** Plays 16-bit mono PCM at 11025 Hz; Write hands the data to a thread so the UI thread does not wait for the sound. */
public class AudioStreamer {
	private static final int RATE = 11025;
	private AudioTrack track;

	@SuppressWarnings("deprecation")
	public synchronized void Write(final byte[] data) {
		if (track == null)
			track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096), AudioTrack.MODE_STREAM);
		final AudioTrack t = track;
		t.play();
		Thread writer = new Thread(new Runnable() {
			public void run() {
				t.write(data, 0, data.length);
			}
		}, "AudioStreamer");
		writer.setDaemon(true);
		writer.start();
	}

	/** Stops the sound and drops what is not played yet. */
	public synchronized void StopPlaying() {
		if (track != null) {
			track.pause();
			track.flush();
			track.stop();
		}
	}
}

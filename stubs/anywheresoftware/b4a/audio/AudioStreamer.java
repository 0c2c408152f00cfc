// Stand-in for the B4A Audio library's AudioStreamer (anywheresoftware.b4a.audio.AudioStreamer), written from this app's calls.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Plays 16-bit mono PCM at 11025 Hz; Write queues the data and returns, a worker thread feeds the track. */
public class AudioStreamer {
	private static final int RATE = 11025;
	private static final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AudioStreamer");
			t.setDaemon(true);
			return t;
		}
	});
	private AudioTrack track;
	private volatile int generation;

	@SuppressWarnings("deprecation")
	private synchronized AudioTrack track() {
		if (track == null) {
			int size = Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		}
		return track;
	}

	public void Write(final byte[] data) {
		final int myGeneration = generation;
		final AudioTrack t = track();
		writer.execute(new Runnable() {
			public void run() {
				if (myGeneration != generation)
					return;
				if (t.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
					t.play();
				for (int done = 0; done < data.length && myGeneration == generation;) {
					int n = t.write(data, done, Math.min(8192, data.length - done));
					if (n <= 0)
						return;
					done += n;
				}
			}
		});
	}

	/** Stops the sound and drops data not yet played. */
	public synchronized void StopPlaying() {
		generation++;
		if (track != null) {
			track.pause();
			track.flush();
			track.stop();
		}
	}
}

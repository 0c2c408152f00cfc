// Stand-in for the B4A MediaPlayer (anywheresoftware.b4a.objects.MediaPlayerWrapper), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerWrapper {
	private MediaPlayer player;

	public void Initialize() {
		if (player != null)
			player.release();
		player = new MediaPlayer();
	}

	/**
	 * Plays only real files: a File.DirAssets name gives the path AssetsDir/fileName, which fails
	 * here, unlike B4A's MediaPlayer, which can load assets.
	 */
	public void Load(String dir, String fileName) throws IOException {
		player.reset();
		player.setDataSource(new java.io.File(dir, fileName).getPath());
		player.prepare();
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void SetVolume(float left, float right) {
		player.setVolume(left, right);
	}

	public void Play() {
		player.start();
	}

	public boolean IsPlaying() {
		return player.isPlaying();
	}

	public void Stop() {
		player.stop();
	}

	public void Release() {
		if (player != null)
			player.release();
		player = null;
	}
}

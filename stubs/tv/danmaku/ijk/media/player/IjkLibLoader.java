/*
 * Stand-in (not ijkplayer's code): the type of the loader that IjkMediaPlayer.loadLibrariesOnce
 * takes. The stand-in player has no native libraries to load, so nothing calls into it.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}

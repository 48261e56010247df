// Stand-in for me.kareluo.imaging (IMGEditor): a text sticker; the stand-in editor offers no text tool.
package me.kareluo.imaging.core;

public class IMGText {
}

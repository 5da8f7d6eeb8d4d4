// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: the app returns none, so it is a type only.
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}

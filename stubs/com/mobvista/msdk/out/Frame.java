// Stand-in for the Mobvista SDK: a frame of ads; the stand-in never loads any.
package com.mobvista.msdk.out;

public class Frame {
}

/*
 * An array buffer whose data is a primitive float[] of the given length.
 */
package us.bellavia.concurrency.buffers;

public class FloatBuffer extends ArrayBuffer<float[]> {
	public FloatBuffer(int size) {
		super(float.class, size);
	}
}

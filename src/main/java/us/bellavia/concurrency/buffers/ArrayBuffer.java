/*
 * Keeps a buffer backed by a Java array of a chosen component type, and replaces that array under
 * the write lock when the buffer is cleared or resized.
 */
package us.bellavia.concurrency.buffers;

import java.lang.reflect.Array;

public abstract class ArrayBuffer<T> extends ReadWriteLockedBuffer<T> {
	private final Class<?> type;
	
	public ArrayBuffer(Class<?> type, int size) {
		super((T) Array.newInstance(type, size), size);
		
		this.type = type;
	}
	
	@Override
	public void clear() {
		writeLock().lock();
		
		buffer = (T) Array.newInstance(type, size);
		
		writeLock().unlock();
	}
	
	@Override
	public void setSize(int size) {
		try {
			super.setSize(size);
		} catch (IllegalArgumentException e) {
			// When the superclass rejects the size, a positive size is handled here by copying the
			// old elements into a new array; any other size rethrows.
			if (size > 0) {
				writeLock().lock();
				
				T tmp = (T) Array.newInstance(type, size);
				System.arraycopy(buffer, 0, tmp, 0, this.size);
				buffer = tmp;
				
				this.size = size;
				
				writeLock().unlock();
			}
			else {
				throw e;
			}
		}
	}
}

/*
 * Base for buffers that pair a data object with a logical size and one reentrant read-write lock;
 * subclasses supply the data, and callers take the exposed locks around access.
 */
package us.bellavia.concurrency.buffers;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ReadWriteLockedBuffer<T> implements IReadWriteLockedBuffer<T> {
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	protected T buffer;
	protected int size;
	
	public ReadWriteLockedBuffer(T buffer, int size) {
		this.buffer = buffer;
		this.size = size;
	}
	
	@Override
	public Lock readLock() {
		return lock.readLock();
	}
	
	@Override
	public Lock writeLock() {
		return lock.writeLock();
	}
	
	@Override
	public int getSize() {
		return size;
	}
	
	// Takes only a shrink, keeping the data buffer.
	@Override
	public void setSize(int size) {
		// Waits out all readers; a thread already holding this buffer's read lock would block
		// here, since the reentrant lock can't upgrade a read lock to a write lock.
		writeLock().lock();
		
		if (size < 0 || size > this.size) {
			// Released before throwing so a refused size leaves the lock free.
			writeLock().unlock();
			throw new IllegalArgumentException("Size " + size);
		}
		this.size = size;
		
		writeLock().unlock();
	}
	
	@Override
	public T getDataRef() {
		return buffer;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Class<T> getDataClass() {
		return (Class<T>) buffer.getClass();
	}
}

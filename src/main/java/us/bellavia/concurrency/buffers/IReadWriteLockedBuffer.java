package us.bellavia.concurrency.buffers;

import java.util.concurrent.locks.ReadWriteLock;

/**
 * Extending ReadWriteLock makes each buffer its own lock; callers lock the buffer itself.
 */
public interface IReadWriteLockedBuffer<T> extends ReadWriteLock {
	public int getSize();
	/**
	 * In ArrayBuffer a resize may allocate a new array, so, like clear(), it can leave earlier
	 * data references on the old one.
	 */
	public void setSize(int size);
	
	/**
	 * This method is state changing!</br>
	 * The caller must have write access to this buffer when call this method.</br>
	 * This method will replace the underlying data buffer, so any created references to the old buffer will be invalidated.</br>
	 * The new buffer is empty.
	 */
	public void clear();
	
	/**
	 * This method returns a mutable reference to this buffer's internal data buffer</br></br>
	 * The caller should have read access to this buffer when calling this method,
	 * but once the reference is retrieved further access is in the hands of the caller.</br>
	 * New read/write access must be explicitly obtained if access to both this buffer and the extracted references is desired,
	 * otherwise, all operations on the reference should be entirely read only.</br></br>
	 * 
	 * Note: References created and extracted with this method become invalidate after a call to {@link ReadWriteLockedBuffer}.clear()
	 */
	public T getDataRef();
	
	/**
	 * Retrieves the buffers class instance
	 * @return Class<T> of this buffer
	 */
	public Class<T> getDataClass();
}

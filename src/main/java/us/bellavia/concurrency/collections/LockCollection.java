/*
 * acquireAll backs the interruptible and try variants so any partial acquisition is undone, while
 * unlock releases every lock from last to first.
 */
package us.bellavia.concurrency.collections;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * A master lock, then member locks, taken in order as one Lock; a failed attempt releases all it took.
 */
class LockCollection implements Lock {
	/**
	 * Lets one loop serve plain, timed and interruptible attempts: false stops the loop and a
	 * thrown E propagates to the caller.
	 */
	private interface Acquirer<E extends Exception> {
		boolean acquire(Lock lock) throws E;
	}
	
	private final List<Lock> locks = new ArrayList<>();
	
	LockCollection(Lock master, List<Lock> members) {
		locks.add(master);
		locks.addAll(members);
	}
	
	/**
	 * taken counts locks held so far; the finally releases exactly those on a false result or an
	 * exception, e.g. with three locks where the second fails, taken is 1 and only the first is
	 * unlocked.
	 */
	private <E extends Exception> boolean acquireAll(Acquirer<E> acquirer) throws E {
		int taken = 0;
		try {
			while (taken < locks.size() && acquirer.acquire(locks.get(taken))) {
				taken++;
			}
		} finally {
			if (taken < locks.size()) {
				release(taken);
			}
		}
		return taken == locks.size();
	}
	
	private void release(int count) {
		for (int i = count - 1; i >= 0; i--) {
			locks.get(i).unlock();
		}
	}
	
	@Override
	public void lock() {
		// No rollback here: lock() waits for each lock in turn rather than giving up.
		for (Lock lock : locks) {
			lock.lock();
		}
	}
	
	@Override
	public void lockInterruptibly() throws InterruptedException {
		acquireAll(lock -> {
			lock.lockInterruptibly();
			return true;
		});
	}
	
	@Override
	public boolean tryLock() {
		return acquireAll(Lock::tryLock);
	}
	
	@Override
	public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
		long deadline = System.nanoTime() + unit.toNanos(time);
		// One deadline covers all locks, so the whole wait stays within the given time; once it
		// passes, later locks get a non-positive time and tryLock returns at once unless they are
		// free.
		return acquireAll(lock -> lock.tryLock(deadline - System.nanoTime(), TimeUnit.NANOSECONDS));
	}
	
	@Override
	public void unlock() {
		release(locks.size());
	}
	
	// A Condition waits on one lock; it can't release a collection.
	@Override
	public Condition newCondition() {
		throw new UnsupportedOperationException();
	}
}

/*
 * Process-wide FIFO queue held in a lazily created singleton. push adds at the tail and pop takes
 * from the head, with no locking around the list.
 */
package com.teltalia.android.utils;

import java.util.LinkedList;

public class DibaacheQueue
{
	private static DibaacheQueue instance;

	private DibaacheQueue()
	{

	}
	private LinkedList queue = new LinkedList<>();

	public static DibaacheQueue getInstance()
	{
		if(instance == null)
			instance = new DibaacheQueue();
		return instance;
	}

	public void push(Object item)
	{
		queue.add(item);
	}

	public boolean isEmpty()
	{
		return queue.isEmpty();
	}

	public Object pop()
	{
		// LinkedList.remove throws NoSuchElementException on an empty list, so check isEmpty
		// first.
		return queue.remove();
	}
}

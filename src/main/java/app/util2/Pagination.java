/*
 * Works out page ranges over a counted list of items from itemCount, a one-based pageNumber and
 * pageSize. The start and end indexes are zero-based and kept within the item count, and the other
 * helpers are built from them. The fields start as 0, 1 and 15.
 */
package app.util2;

import java.io.Serializable;

public class Pagination implements Serializable {

	public Long itemCount = 0L;

	public Integer pageNumber = 1;

	public Long pageSize = 15L;

	public void setItemCount(Long itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * Null is ignored, so the earlier size is kept.
	 */
	public void setPageSize(Long pageSize) {
		if (pageSize != null) {
			this.pageSize = pageSize;
		}
	}

	/**
	 * Example: 40 items, page 3, size 15 gives start 30, then min(44, 39) = 39. With 0 items the
	 * result is -1.
	 */
	public long getEndIndex() {
		long end = this.getStartIndex() + (this.getPageSize() - 1);
		end = Math.min(end, this.getItemCount() - 1);
		return end;
	}

	/**
	 * Example: 40/15 = 2 with remainder 10, so 3 pages. For 30 items, 2 - 1 + 1 = 2; for 0 items
	 * the result is 0. A page size of zero throws ArithmeticException.
	 */
	public long getPageCount() {
		long n = itemCount / pageSize;
		if (itemCount % pageSize == 0) {
			n = n - 1;
		}
		return n + 1;
	}

	/**
	 * Neither this nor getPreviousPage is bounded by getPageCount or getFirstPage.
	 */
	public int getNextPage() {
		return pageNumber + 1;
	}

	public Long getItemCount() {
		return this.itemCount;
	}

	public Integer getPageNumber() {
		return this.pageNumber;
	}

	public Long getPageSize() {
		return this.pageSize;
	}

	public int getPreviousPage() {
		return pageNumber - 1;
	}

	public boolean hasNext() {
		return itemCount - 1 > getEndIndex();
	}

	/**
	 * True once the start index has passed the first page; for example, page 2 with size 15 gives
	 * 16 > 15.
	 */
	public boolean hasPrevious() {
		return getStartIndex() + 1 > getPageSize();
	}

	public boolean hasMultiplePages() {
		return getItemCount() != 0 && getItemCount() > getPageSize();
	}

	@Override
	public String toString() {
		return decode(0, 17, 23708) + this.getItemCount() + decode(17, 29, 28745) + this.getPageSize();
	}

	public void setPageNumber(Integer pageNumber) {
		if (pageNumber != null) {
			this.pageNumber = pageNumber;
		}
	}

	public long getStartIndex() {
		// Example: page 5 of 40 items at size 15 gives 60, which is cut down to 39. The max step
		// lifts the -1 that zero items produce up to 0.
		long start = (this.getPageNumber() - 1) * this.getPageSize();
		start = Math.min(this.getItemCount() - 1, start < 0 ? 0 : start);
		start = Math.max(start, 0);
		return start;
	}

	public int getFirstPage() {
		return 1;
	}

	/**
	 * Unlike the setters, this stores nulls as given, and a later arithmetic getter then throws
	 * NullPointerException on unboxing.
	 */
	public Pagination( Long itemCount, Integer pageNumber, Long pageSize) {
		super();
		this.itemCount = itemCount;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	/**
	 * Keeps the default page size of 15.
	 */
	public Pagination( Long itemCount, Integer pageNumber) {
		super();
		this.itemCount = itemCount;
		this.pageNumber = pageNumber;
	}

	public Pagination( Long itemCount) {
		super();
		this.itemCount = itemCount;
	}

	public Pagination() {
		super();
	}

	private static String decode(int a, int b, int c) {
		char[] d = new char[b - a];
		for (int i = 0; i < b - a; i++) {
			d[i] = (char) (encoded[a + i] ^ c);
		}
		return new String(d);
	}

	private static short[] encoded = { 23756, 23805, 23803, 23801, 23790, 23740, 23729, 23740, 23758, 23801, 23807, 23795, 23790, 23800, 23791, 23718, 23740, 28777, 28697,
			28712, 28718, 28716, 28777, 28730, 28704, 28723, 28716, 28787, 28777 };
}

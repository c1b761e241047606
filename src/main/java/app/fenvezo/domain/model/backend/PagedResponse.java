/*
 * Generic page of results built from JSON with "current_page", "total_pages" and an "entries"
 * list. getEntries() throws UninitializedPropertyAccessException while entries is null, and
 * setEntries() rejects null, so entries must be filled before it is read.
 */
package app.fenvezo.domain.model.backend;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public class PagedResponse<T> {

    @SerializedName("current_page")
    private int currentPage;

    /**
     * Being public, this field can be assigned directly, bypassing the null check in setEntries.
     */
    public ArrayList<T> entries;

    @SerializedName("total_pages")
    private int totalPages;

    public static final int $stable = 8;

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final ArrayList<T> getEntries() {
        ArrayList<T> result = this.entries;

        if (result != null) {
            return result;
        }
        Intrinsics.throwUninitializedPropertyAccessException("entries");
        return null;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final void setEntries(ArrayList<T> entries) {
        Intrinsics.checkNotNullParameter(entries, "<set-?>");
        this.entries = entries;
    }

    public final void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}

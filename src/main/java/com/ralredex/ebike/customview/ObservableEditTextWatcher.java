/*
 * Turns typing into a debounced stream. Every text change pushes the trimmed text into a
 * PublishSubject, and a value reaches the DebouncedTextListener only after one second with no
 * newer text. bindLifecycle must be called before anything is emitted, since it both creates the
 * subject and adds the text watcher. The subscription is tied to the activity through
 * AutoDisposeHelper, and the activity must be a LifecycleOwner or the cast throws
 * ClassCastException.
 */
package com.ralredex.ebike.customview;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwner;

import app.net.AutoDisposeHelper;
import app.scheduler.MainScheduler;

import java.util.concurrent.TimeUnit;

public class ObservableEditTextWatcher extends AppCompatEditText {
    public io.reactivex.subjects.PublishSubject<String> searchSubject;
    public DebouncedTextListener listener;

    public ObservableEditTextWatcher(@NonNull Context context) {
        this(context, null);
    }

    public ObservableEditTextWatcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ObservableEditTextWatcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the listener first; the subscriber reads the field on each emission, so a later
     * assignment also takes effect. Each call creates a new subject and adds one more watcher, and
     * every watcher reads the field, so all of them feed the newest subject.
     */
    public void bindLifecycle(Activity activity, DebouncedTextListener listener) {
        this.listener = listener;
        subscribeDebounce(activity);
    }

    public final void subscribeDebounce(Activity activity) {

        // debounce drops each value replaced within the window, so typing "a", "ab" and "abc"
        // quickly yields only "abc", one second after the last key. RxJava runs that timer on its
        // computation scheduler by default, so values pass through observeOn with the scheduler
        // from MainScheduler before the listener runs.
        searchSubject = io.reactivex.subjects.PublishSubject.create();

        // Subject -> Debounce -> listener
        searchSubject
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) activity))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String keyWord) throws Exception {
                        if (listener != null) {
                            listener.onTextDebounced(keyWord);
                        }
                    }
                });

        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text typed before bindLifecycle is never emitted, because this watcher does not
                // exist until then.
                if (searchSubject != null) {
                    searchSubject.onNext(editable.toString().trim());
                }
            }
        });
    }

    public interface DebouncedTextListener {
        void onTextDebounced(String keyword);
    }
}

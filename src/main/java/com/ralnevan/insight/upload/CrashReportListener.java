/*
 * Turns one Java crash into a report. It builds a CrashEntity carrying the crash folder and thread
 * name, runs the registered crash callbacks, lets EntityReporter assemble the entity and passes it
 * to CrashDispatcher. It then sends the report on the crashing thread and deletes the crash folder
 * only once the server has accepted it.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.crashhandler.CrashHandler;
import com.ralnevan.insight.crashhandler.CrashListener;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.network.FileUtils;
import com.ralnevan.insight.runtime.assembly.EntityReporter;

import java.io.File;

/** Reports a Java crash of one type (launch or later): callbacks, assembly, waiting listeners, upload. */
public final class CrashReportListener implements CrashListener {
    private final CrashType type;

    public CrashReportListener(CrashType type) {
        this.type = type;
    }

    @Override
    public void onCrash(long crashTime, Thread thread, Throwable throwable, String dirName, String stack, boolean ignored) {
        // An ignored crash gets no entity, no callbacks and no upload.
        if (ignored) {
            return;
        }
        CrashEntity entity = CrashEntity.create(crashTime, ApmInsight.getContext(), throwable);
        entity.put("crash_dir", dirName);
        entity.put("crash_thread", thread.getName());
        // The callbacks see the entity before assembly; the boolean tells them whether this
        // listener handles launch crashes.
        CrashHandler.getInstance().dispatchCrashCallbacks(thread, throwable, type == CrashType.LAUNCH, entity);
        entity = EntityReporter.getInstance().assemble(type, entity);
        try {
            // This call has its own try, so a failing dispatch still lets the upload below run.
            CrashDispatcher.dispatch(type, entity.getJson());
        } catch (Throwable e) {
            ApmLog.error(e);
        }
        // send runs here, on the caller's thread. If it fails, the JSON has already gone to the
        // pending folder, and the crash folder is kept for a later uploadCrashFiles pass.
        if (UploadDispatcher.getInstance().send(entity.getJson(), crashTime)) {
            FileUtils.delete(new File(CrashDirs.getCrashDir(ApmInsight.getContext()), dirName));
        }
    }
}

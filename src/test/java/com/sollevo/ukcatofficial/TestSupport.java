package com.sollevo.ukcatofficial;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sollevo.ukcatofficial.activities.SolleVoApiManager;
import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.HM_TblsInfo;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;

import examserver.ExamServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Shared by the tests: the exam server stand-in, a wait that runs the main looper, and a reset of
 * the app's singletons, which Robolectric keeps from one test's application to the next.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in on 127.0.0.1:443 over a copy of its sample data folder. */
    public static ExamServer startServer(Path dataCopy) throws Exception {
        Path data = Paths.get(System.getProperty("exam.server.data"));
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = dataCopy.resolve(data.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        ExamServer server = new ExamServer(dataCopy, Paths.get(System.getProperty("exam.server.keystore")), 443);
        server.start();
        return server;
    }

    /** The pager's page on screen. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Runs the main looper until the condition holds, for up to 20 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Forgets the singletons that hold the previous test's context or database. */
    public static void resetSingletons() throws ReflectiveOperationException {
        for (DatabaseFactory.TableType table : DatabaseFactory.TableType.values()) {
            String name = table == DatabaseFactory.TableType.QuestionAnswer ? "ViewQuestionAnswer" : table.name();
            clear(Class.forName("com.sollevo.ukcatofficial.db.bll.Table" + name));
        }
        clear(DatabaseHelper.class);
        clear(HM_TblsInfo.class);
        clear(SolleVoApiManager.class);
    }

    private static void clear(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}

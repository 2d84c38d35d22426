/*
 * Loads a Worker with sleeping jobs in three batches and shows its progress in a ProgressDialog.
 * The dialog is registered as an observer and set up before the worker starts. The later batches
 * are added while the worker is running.
 */
package test.worker;

import eu.quatenia.toolkit.gui.ProgressDialog;
import eu.quatenia.toolkit.io.IO;
import eu.quatenia.toolkit.io.output.SystemOut;
import eu.quatenia.toolkit.worker.Worker;

import java.util.Random;

public class ProgressTest {

    public static void main(String[] args) {
        IO.register(new SystemOut(), IO.LEVEL_DEBUG, true);

        Worker<IdleJob> worker = new Worker<IdleJob>();
        ProgressDialog p = new ProgressDialog("Worker Progress", false);

        System.out.println("Adding First jobs");
        for (int i = 0; i < 100; i++)
            worker.add(new IdleJob("First job", 10 + 2 * (i % 50), i + 1,
                    new Random().nextInt(10)));
        System.out.println("Adding first finished");

        worker.addObserver(p);
        p.init();
        System.out.println("Starting worker");
        worker.start();

        System.out.println("Adding second jobs");
        for (int i = 0; i < 10; i++)
            worker.add(new IdleJob("Second job", 5 + 200 * (i % 5), i + 1,
                    new Random().nextInt(100)));
        System.out.println("Adding second finshed");

        try {
            // Waits five seconds before adding the third batch to the running worker.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 100; i++)
            worker.add(new IdleJob("Another job", 10 + 2 * (i % 50), i + 1,
                    new Random().nextInt(20)));

        System.out.println("Join worker");

        System.out.println("ENDE!");
    }
}

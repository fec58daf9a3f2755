package com.selretec.common.dtinfo.workflow;

import com.selretec.common.utils.CommandExecutorFactory;
import com.selretec.common.utils.DefaultCommandExecutorFactory;
import com.selretec.common.workflow.Workflow;
import com.selretec.common.workflow.internal.AsynchronousCall;
import com.selretec.common.workflow.internal.AsynchronousCalls;
import com.selretec.common.workflow.internal.Task;
import com.selretec.common.workflow.internal.TaskCallMetrics;
import com.selretec.common.workflow.tasklib.FileDeleterTask;
import com.selretec.common.workflow.tasklib.ReadFileChunkTask;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

/**
 * Runs DTInfo, then streams the tarball to the client in chunks through the artifact dispenser.
 * Temp files are deleted five minutes after reading ends, fails or is cancelled, the drop directory
 * of a failed generation at once.
 */
public class DtInfoWorkflow extends Workflow {
  
  /**
   * At most 20 undispensed chunks of 8192 bytes means about 163840 bytes are buffered before reads
   * pause.
   */
  private final int MAX_CHUNK_SIZE_BYTES = 8192;
  private final int SOFT_LIMIT_ON_UNDISPENSED_ARTIFACTS = 20;
  
  /**
   * Counts chunk read calls that are scheduled but not yet completed or failed.
   * conditionallyCallForAnotherChunk keeps it at 0 or 1.
   */
  private int chunkProducingCallsOutstanding = 0;
  private CommandExecutorFactory commandExecutorFactory;
  private GenerateDtInfoTask generatorTask;
  private ReadFileChunkTask chunkerTask;
  private FileDeleterTask cleanerTask;
  
  
  public static class Artifact {
    public byte[] chunk;
  }
  
  public static class ExtendedState {
    public enum Activity { 
      GENERATING_DTINFO_FILE, 
      READING_FILE_CHUNKS,
      DONE_READING_FILE_CHUNKS,
      DELETING_TEMPFILES,
      STOPPING_WITH_ERROR,
      CLEANING_UP_TEMPFILES,
      DONE_CLEANING_UP_TEMPFILES,
      CANCELLING,
      FINISHED
    }
    
    public final EnumSet<Activity> currentActivities;
    public String dtinfoFilename;
        
    ExtendedState() {
      currentActivities = EnumSet.noneOf(Activity.class);
    }
    
    ExtendedState(ExtendedState other) {
      this.currentActivities = EnumSet.copyOf(other.currentActivities);
      this.dtinfoFilename = other.dtinfoFilename;
    }
    
    @Override
    protected ExtendedState clone() {
      return new ExtendedState(this);
    }
  }
  
  private ExtendedState extendedState = new ExtendedState();
  
  
  
  /**
   * Test hook. It must be called before activation, otherwise onActivation installs the default
   * factory.
   */
  void setCommandExecutorFactory(CommandExecutorFactory commandExecutorFactory) {
    this.commandExecutorFactory = commandExecutorFactory;
  }
  
  
  @Override
  public Object onGetExtendedState() {
    return extendedState.clone();
  }
  
  @Override
  public void onActivation() {
    // At this time we have to select our CommandExecutorFactory.
    if (commandExecutorFactory == null) { // If we have not set it via the unit test
      commandExecutorFactory = new DefaultCommandExecutorFactory();
    }
    
    generatorTask = new GenerateDtInfoTask("RunDtInfo", 
                                           "Runs DTInfo to generate *.tar.gz file to download to client.", 
                                           commandExecutorFactory);
    
    loadCallDispenser(AsynchronousCalls.newAsap(generatorTask));
    extendedState.currentActivities.add(ExtendedState.Activity.GENERATING_DTINFO_FILE);
  }
  
  @Override
  public void onAsynchronousCallCompleted(AsynchronousCall ac, TaskCallMetrics callResult) {
    Task task = ac.getTask();
    
    if (task == generatorTask) { 
      extendedState.currentActivities.remove(ExtendedState.Activity.GENERATING_DTINFO_FILE);
      
      cleanerTask = new FileDeleterTask("Cleanup", "Removes files/directories created by the DtInfo collection task.");
      // The cleaner is built before any chunk is read so that the error and cancel paths can
      // reschedule it.
      cleanerTask.doomFile(generatorTask.getArtifact().tarballFullPath);
      cleanerTask.doomDirectory(generatorTask.getArtifact().dropDirWeOwn);
      
      chunkerTask = new ReadFileChunkTask("BufferDtInfo", "Buffers DtInfo file contents to be downloaded by client." , 
                                                 generatorTask.getArtifact().tarballFullPath, MAX_CHUNK_SIZE_BYTES);
      // A cancel that came during generation found no cleaner to schedule.
      if (extendedState.currentActivities.contains(ExtendedState.Activity.CANCELLING)) {
        loadCallDispenser(AsynchronousCalls.newDelayed(cleanerTask, 5, TimeUnit.MINUTES));
      }
      conditionallyCallForAnotherChunk();   // Always yes on the first chunk
      
      extendedState.currentActivities.add(ExtendedState.Activity.READING_FILE_CHUNKS);
    } else if (task == chunkerTask) {
      // Decremented before anything else so that the conditionallyCallForAnotherChunk call below
      // sees the read as finished.
      chunkProducingCallsOutstanding--;
      byte[] chunk = chunkerTask.poll();
      
      
      if (chunk != null) {
        Artifact artifact = new Artifact();
        artifact.chunk = chunk;
        
        // The filename is published only once a chunk exists, so observers see a name only when
        // data is available.
        extendedState.dtinfoFilename = generatorTask.getArtifact().tarballFilename;

        loadArtifactDispenser(artifact);
      }
      
      if (chunkerTask.getEntireFileHasBeenRead()) {
        process(Workflow.StateMachineEnums.ExternalEvent.DONE_PRODUCING_ARTIFACTS);
        process(Workflow.StateMachineEnums.ExternalEvent.DONE_WITH_MAIN_WORK);
        
        // We schedule the cleanup to occur 5 minutes after the end of the reading so that the client has
        // time to extract all the data out of the file.
        loadCallDispenser(AsynchronousCalls.newDelayed(cleanerTask, 5, TimeUnit.MINUTES));
        
        extendedState.currentActivities.remove(ExtendedState.Activity.READING_FILE_CHUNKS);
        extendedState.currentActivities.add(ExtendedState.Activity.DONE_READING_FILE_CHUNKS);
        extendedState.currentActivities.add(ExtendedState.Activity.CLEANING_UP_TEMPFILES);
      }
      else {
        conditionallyCallForAnotherChunk();
      }
    }
    else if (task == cleanerTask) {
      extendedState.currentActivities.remove(ExtendedState.Activity.CLEANING_UP_TEMPFILES);
      extendedState.currentActivities.add(ExtendedState.Activity.DONE_CLEANING_UP_TEMPFILES);
    }
  }
  
  
  void conditionallyCallForAnotherChunk() {
    // Once reading is done, dispensing the remaining chunks must not schedule further reads.
    if (! extendedState.currentActivities.contains(ExtendedState.Activity.DONE_READING_FILE_CHUNKS)) {
      if (chunkProducingCallsOutstanding == 0) {
        // We ask the Task Executor for another asynch call if there are no chunk reader calls outstanding and if the current
        // steady-state liability is low enough.
        
        int currentChunkCountLiability = getArtifactDispenserSize() + chunkProducingCallsOutstanding;
        
        if (currentChunkCountLiability < SOFT_LIMIT_ON_UNDISPENSED_ARTIFACTS) {
          chunkProducingCallsOutstanding++;
          loadCallDispenser(AsynchronousCalls.newAsap(chunkerTask));
        }
      }
    }
  }

  @Override
  protected void onAfterArtifactDispensed() {
    // Each dispensed chunk frees room under the soft limit, so reading can resume here.
    conditionallyCallForAnotherChunk();  // in case we were holding off a chunk read call because we were at our soft liability limit
  }
  
  void stopWithError(String errorMessage) {
    loadErrorDispenser(errorMessage);
   
    // If the cleaner task has been created, re-execute it in case it is needed,
    // but give any current readers 5 minutes to finish.
    if (cleanerTask != null) {
      loadCallDispenser(AsynchronousCalls.newDelayed(cleanerTask, 5, TimeUnit.MINUTES));
      extendedState.currentActivities.add(ExtendedState.Activity.CLEANING_UP_TEMPFILES);
    }
    
    extendedState.currentActivities.add(ExtendedState.Activity.STOPPING_WITH_ERROR);  
  }

  @Override
  public void onAsynchronousCallFailure(AsynchronousCall ac, Throwable t) {
    // Keeps the outstanding count accurate when a chunk read fails.
    if (ac.getTask() == chunkerTask) {
      chunkProducingCallsOutstanding--;
    }
    // A failed generation leaves the drop directory it made. Nobody reads from it, so it goes at once.
    if (ac.getTask() == generatorTask && generatorTask.getArtifact().dropDirWeOwn != null) {
      FileDeleterTask dropDirCleaner = new FileDeleterTask("Cleanup", "Removes files/directories created by the DtInfo collection task.");
      dropDirCleaner.doomDirectory(generatorTask.getArtifact().dropDirWeOwn);
      loadCallDispenser(AsynchronousCalls.newAsap(dropDirCleaner));
    }

    stopWithError("DtInfoWorkflow experienced an unexpected call failure: " +
        ac.getTask().toString() + " with exception " + t.getLocalizedMessage());
  }
  
  @Override
  public void onCancel() {
    // Unlike stopWithError, this does not add CLEANING_UP_TEMPFILES even when the cleaner is
    // rescheduled.
    loadErrorDispenser("Cancel has been requested.");
    
    if (cleanerTask != null) {      
      loadCallDispenser(AsynchronousCalls.newDelayed(cleanerTask, 5, TimeUnit.MINUTES));
    }
    
    extendedState.currentActivities.add(ExtendedState.Activity.CANCELLING);  
  }
}

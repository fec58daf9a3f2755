/*
 * Runs the DTInfo.sh script into a fresh directory named after the task id and records where the
 * resulting DTInfo-*.tar.gz file landed. doIt creates the directory, runs the command through an
 * executor from the injected factory, then calls findTarball to locate exactly one matching file;
 * getArtifact exposes the Result fields filled along the way. A failure at any step throws and
 * leaves the later Result fields null. dropDirWeOwn is set as soon as the directory exists, so
 * callers can remove it even if the script or the search fails.
 */
package com.selretec.common.dtinfo.workflow;

import com.selretec.common.utils.CommandExecutor;
import com.selretec.common.utils.CommandExecutorFactory;
import com.selretec.common.workflow.internal.Task;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class GenerateDtInfoTask extends Task {
  public static class Result {
    String dropDirWeOwn;
    String tarballFilename;
    String tarballFullPath;
  }
  
  
  private CommandExecutorFactory commandExecutorFactory;
  private Result result = new Result();
  
  public GenerateDtInfoTask (String shortName, String description, CommandExecutorFactory commandExecutorFactory) {
    super(shortName, description);
    this.commandExecutorFactory = commandExecutorFactory;
  }
  
  @Override
  public Result getArtifact() {
    return result;
  }
  
  @Override
  public void doIt() throws Exception {
    final CommandExecutor executor = commandExecutorFactory.createCommandExecutor();
    // The task id in the path gives each run its own directory; if that directory already exists,
    // it is treated as an error rather than reused.
    File dir = new File("/var/cache/DT/RunDtInfo/" + getId().toString());
    
    try {
      if (dir.exists()) {
        throw new Exception("Directory already exists: " + dir.getPath());
      }
      else if (! dir.mkdirs()) {
        throw new Exception("Unable to make directory: " + dir.getPath());
      }
      else {
        result.dropDirWeOwn = dir.getPath();
      }
    }
    catch (Exception e) {
      throw new Exception("Could not create own DTInfo results directory " + dir.getPath(), e);
    }
      
    List<String> dtInfoScriptCommand = Arrays.asList("DTInfo.sh", "-f", "-p", result.dropDirWeOwn);
    
    int exitValue = executor.exec(dtInfoScriptCommand, null);
    
    // A nonzero exit aborts, and the message is the captured stdout and stderr joined by a
    // newline.
    if (exitValue != 0) {
      throw new Exception(executor.getOutput().toString() + "\n" + executor.getError().toString());
    }
    
    try {
      result.tarballFilename = findTarball(result.dropDirWeOwn);
      // The path is built from the absolute directory, so it does not depend on the process
      // working directory.
      result.tarballFullPath = dir.getAbsolutePath() + File.separatorChar + result.tarballFilename;
    }
    catch (Exception e) {
      throw new Exception("Could not find expected tar file.", e);
    }
  }

  
  private String findTarball(String dropDirWeOwn) throws Exception {
    File dir = new File(dropDirWeOwn);
    FilenameFilter filter = new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        return name.startsWith("DTInfo-") && name.endsWith(".tar.gz");
      }
    };
    String[] tarballs = dir.list(filter);
    
    // Exactly one match is required; zero or several matches both throw, and doIt wraps either
    // case as a missing-tar error.
    if (tarballs.length > 1) {
      throw new Exception("More than one DTInfo tar file was found in " + dropDirWeOwn);
    }
    else if (tarballs.length < 1) {
      throw new Exception("No DTInfo tar files were found in " + dropDirWeOwn);
    }
    
    return tarballs[0];
  }
}

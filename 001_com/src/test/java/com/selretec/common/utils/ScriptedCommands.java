package com.selretec.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Answers the tools' commands with the outputs a test gives, in order per command line, the last
 * one repeating, and keeps every command line it was asked to run. A command line with no answer
 * exits 0 with no output.
 */
public class ScriptedCommands implements CommandExecutorFactory {

    static class Answer {
        final int exitValue;
        final List<String> output;
        final List<String> error;

        Answer(int exitValue, List<String> output, List<String> error) {
            this.exitValue = exitValue;
            this.output = output;
            this.error = error;
        }
    }

    private static final Answer NO_ANSWER = new Answer(0, Collections.<String>emptyList(), Collections.<String>emptyList());

    public final List<String> run = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, LinkedList<Answer>> answers = new LinkedHashMap<String, LinkedList<Answer>>();

    /** The next run of the command line answers with this exit value and output lines. */
    public ScriptedCommands answer(String commandLine, int exitValue, String... output) {
        return answerWithError(commandLine, exitValue, Arrays.asList(output), Collections.<String>emptyList());
    }

    public ScriptedCommands answerWithError(String commandLine, int exitValue, List<String> output, List<String> error) {
        LinkedList<Answer> queue = answers.get(commandLine);
        if (queue == null) {
            queue = new LinkedList<Answer>();
            answers.put(commandLine, queue);
        }
        queue.add(new Answer(exitValue, output, error));
        return this;
    }

    @Override
    public CommandExecutor createCommandExecutor() {
        return new CommandExecutor() {
            Answer answer = NO_ANSWER;

            @Override
            public int exec(List<String> command, String workingDir) {
                String line = String.join(" ", command);
                run.add(line);
                synchronized (answers) {
                    LinkedList<Answer> queue = answers.get(line);
                    if (queue == null) {
                        answer = NO_ANSWER;
                    } else {
                        answer = queue.size() == 1 ? queue.getFirst() : queue.removeFirst();
                    }
                }
                return answer.exitValue;
            }

            @Override
            public List<String> getOutput() {
                return answer.output;
            }

            @Override
            public List<String> getError() {
                return answer.error;
            }

            @Override
            public void setEnvMap(Map<String, String> envMap) {
            }
        };
    }
}

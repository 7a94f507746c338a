// Stand-in for Research'd's ResearchProgress: the tasks of a research, each counting progress up to its method's maximum.
package com.portingdeadmods.researchd.impl;

import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

import java.util.List;

public final class ResearchProgress {
    private final List<Task> tasks;

    public ResearchProgress(List<Task> tasks) {
        this.tasks = List.copyOf(tasks);
    }

    public static ResearchProgress single(ResearchMethod method) {
        return new ResearchProgress(List.of(new Task(method)));
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public static final class Task {
        private final ResearchMethod method;
        private float progress;

        public Task(ResearchMethod method) {
            this.method = method;
        }

        public float getProgress() {
            return progress;
        }

        /** Adds to the progress, never beyond the method's maximum nor below zero. */
        public void addProgress(float amount) {
            progress = Math.max(0f, Math.min(method.getMaxProgress(), progress + amount));
        }
    }
}

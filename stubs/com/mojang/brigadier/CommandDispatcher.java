// Stand-in for Brigadier's CommandDispatcher, so the mod runs without Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses the words typed against the registered trees and runs the last node's command. */
public class CommandDispatcher<S> {
    /** The top-level literals, in the order they were registered. */
    public final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<? extends ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        // Runs of spaces count as one separator here, but Brigadier rejects them.
        for (String word : input.trim().split(" +")) {
            node = match(children, word, source, arguments);
            children = node.getArguments();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A node whose requirement fails is skipped, as if it did not exist. */
    private ArgumentBuilder<S, ?> match(List<? extends ArgumentBuilder<S, ?>> children, String word, S source,
                                        Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException argumentError = null;
        // Children are tried in the order added, but Brigadier tries a matching literal before any
        // argument.
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(source)) continue;
            try {
                if (child.accepts(word, arguments)) return child;
            } catch (CommandSyntaxException e) {
                argumentError = e;
            }
        }
        throw argumentError != null ? argumentError : new CommandSyntaxException("Unknown or incomplete command");
    }
}

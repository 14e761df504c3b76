#!/usr/bin/env python3
"""Keeps the build green while the tree is brought in: compiles, then puts every source file that the
compilers name in an error on not-built.txt (under the heading below), and again until the build compiles.
Run from the project's root: python3 build/shrink-to-compiling.py [mvn args...]"""
import re, shutil, subprocess, sys

HEADING = '# does not compile yet: missing classes, members or resources'
KT = re.compile(r'^\[ERROR\] file://\S*?/build-src/(\S+?\.(?:kt|java)):\d+:\d+ ')
JAVA = re.compile(r'^\[ERROR\] \S*?/build-src/(\S+?\.java):\[\d+,\d+\]')

def listed():
    return [l.rstrip('\n') for l in open('not-built.txt')]

retries = 2  # the Kotlin daemon can fail for want of memory while other builds run: try again
while True:
    # classes left from an earlier pass would stand in for files that are now on the list
    shutil.rmtree('target/classes', ignore_errors=True)
    out = subprocess.run(['mvn', '-B', '-o', 'compile', *sys.argv[1:]], capture_output=True, text=True).stdout
    bad = set()
    for line in out.splitlines():
        m = KT.match(line) or JAVA.match(line)
        if m:
            bad.add(m.group(1))
    if 'BUILD SUCCESS' in out:
        print('compiles')
        break
    if not bad and retries:
        retries -= 1
        continue
    if not bad:
        sys.stdout.write(out[-4000:])
        sys.exit('the build fails, and no source file is named')
    lines = listed()
    if HEADING not in lines:
        lines += ['', HEADING]
    lines += sorted(bad - set(lines))
    open('not-built.txt', 'w').write('\n'.join(lines) + '\n')
    print(f'{len(bad)} more files put on the list')
